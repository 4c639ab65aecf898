/*
 * Binds the audio picker's AudioItem list to R.layout.item_audio rows. Each row puts name,
 * duration and size on three lines of one text view, and the shared ImageLoader fetches the album
 * cover from the media store's albumart URI. A tap calls back into SelectAudioActivity.chooseAudio
 * with the row's position, which also serves as the row's id.
 */
package com.adapters;

import android.content.ContentUris;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.mix.audio.to.video.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.others.AudioItem;
import com.welnonex.SelectAudioActivity;

import java.util.ArrayList;

/**
 * Rows of the audio picker: album art, name, duration and size; a tap chooses the audio.
 */
public class AudioListAdapter extends BaseAdapter {

    static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    SelectAudioActivity activity;
    /**
     * Held by reference, not copied: every getCount, getItem and getView call reads the caller's
     * current list, and positions index straight into it.
     */
    ArrayList<AudioItem> audioItems;
    ImageLoader imageLoader;

    public AudioListAdapter(SelectAudioActivity activity, ArrayList<AudioItem> audioItems, ImageLoader imageLoader) {
        this.activity = activity;
        this.audioItems = audioItems;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return audioItems.size();
    }

    @Override
    public Object getItem(int position) {
        return audioItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same audio only while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list view passes one, and only new rows are inflated;
        // attachToRoot is false because the list view attaches them itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_audio, parent, false);
        }
        AudioItem item = audioItems.get(position);
        ((TextView) convertView.findViewById(R.id.txt_info)).setText(
                item.getName() + "\n" + item.getDuration() + "\n" + item.getSize());
        // Text, image and listener are all set again on every call, because a recycled row still
        // carries the previous item's values.
        imageLoader.displayImage(ContentUris.withAppendedId(ALBUM_ART_URI, item.getAlbumId()).toString(),
                (ImageView) convertView.findViewById(R.id.img_album));
        // The listener captures this call's position, so rebinding replaces the old position a
        // recycled row would otherwise report.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.chooseAudio(position);
            }
        });
        return convertView;
    }
}
