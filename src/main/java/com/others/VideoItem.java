/*
 * Value holder for one video cell: every field comes from the constructor, and duration and size
 * are kept as display strings.
 */
package com.others;

import android.graphics.Bitmap;

/**
 * One device video as the video picker lists it.
 */
public class VideoItem {

    String name;
    String uri;
    String source;
    String duration;
    String size;
    Bitmap thumbnail;

    public VideoItem(String name, String uri, String source, String duration, String size, Bitmap thumbnail) {
        this.name = name;
        this.uri = uri;
        this.source = source;
        this.duration = duration;
        this.size = size;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    /**
     * The video's file path.
     */
    public String getSource() {
        return source;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }
}
