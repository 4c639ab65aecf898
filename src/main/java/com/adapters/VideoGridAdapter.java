/*
 * Binds the video picker's VideoItem list to R.layout.item_video cells. Each cell gets name,
 * duration and size on three lines, and the ImageLoader draws the thumbnail from the video's file
 * path. A tap calls SelectVideoActivity.openVideoEditor with the cell's position, which also
 * serves as its id.
 */
package com.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.mix.audio.to.video.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.others.VideoItem;
import com.welnonex.SelectVideoActivity;

import java.util.ArrayList;

/**
 * Grid cells of the video picker: thumbnail, name, duration and size; a tap opens the editor.
 */
public class VideoGridAdapter extends BaseAdapter {

    SelectVideoActivity activity;
    ArrayList<VideoItem> videoItems;
    ImageLoader imageLoader;

    public VideoGridAdapter(SelectVideoActivity activity, ArrayList<VideoItem> videoItems, ImageLoader imageLoader) {
        this.activity = activity;
        this.videoItems = videoItems;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return videoItems.size();
    }

    @Override
    public Object getItem(int position) {
        return videoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids stay tied to a video only while the list order holds.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a cell the grid does not hand back for reuse is inflated; attachToRoot is false
        // because the grid attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false);
        }
        VideoItem item = videoItems.get(position);
        ((TextView) convertView.findViewById(R.id.txt_info)).setText(
                item.getName() + "\n" + item.getDuration() + "\n" + item.getSize());
        // The loader takes a frame of a video file as its thumbnail
        imageLoader.displayImage("file://" + item.getSource(), (ImageView) convertView.findViewById(R.id.img_thumb));
        // A new listener on every bind replaces the one a recycled cell had, so a tap reports this
        // cell's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openVideoEditor(position);
            }
        });
        return convertView;
    }
}
