/*
 * Value holder for one audio row: the constructor sets every field, and duration and size come in
 * as ready-to-show strings rather than numbers.
 */
package com.others;

/**
 * One device audio file as the audio picker lists it.
 */
public class AudioItem {

    String name;
    String path;
    String duration;
    String size;
    int index;
    boolean selected;
    /**
     * Media-store album id; AudioListAdapter appends it to the albumart URI to load the cover.
     */
    long albumId;

    public AudioItem(String name, String path, String duration, String size, int index, boolean selected, long albumId) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.index = index;
        this.selected = selected;
        this.albumId = albumId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public long getAlbumId() {
        return albumId;
    }
}
