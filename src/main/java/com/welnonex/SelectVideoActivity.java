/*
 * Shows the device's videos in a grid and opens the editor for the one tapped. onCreate sets up an
 * interstitial ad helper, the shared ImageLoader and the back button, then starts LoadVideoTask.
 * That task queries the media store off the UI thread, skips videos whose path contains the app's
 * folder name, and builds a VideoItem for each row with a content URI, a duration and a size. When
 * loading ends the items go to a VideoGridAdapter, and openVideoEditor sends the chosen item's
 * source to VideoEditorActivity in a Bundle under the key song.
 */
package com.welnonex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.ads.InterstitialAdHelper;
import com.adapters.VideoGridAdapter;
import com.free.mix.audio.to.video.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.others.MediaCursorUtils;
import com.others.VideoItem;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SelectVideoActivity extends AppCompatActivity {

    InterstitialAdHelper interstitialAd;
    /**
     * Filled by LoadVideoTask; its positions match the grid positions that openVideoEditor
     * receives.
     */
    ArrayList<VideoItem> videoItems;
    GridView gridView;
    ImageLoader imageLoader;
    ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_selectvideo);

        // Builds the ad helper from a string resource id, then loads and shows it before the grid
        // loads.
        interstitialAd = new InterstitialAdHelper(getApplicationContext(), this, getResources().getString(R.string.intrestial_fb_id));
        interstitialAd.loadAd();
        interstitialAd.showAd();


        // Runs before the task starts, because showVideoGrid hands imageLoader to the adapter.
        initImageLoader();
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoItems = new ArrayList<VideoItem>();
        gridView = findViewById(R.id.gridview);
        // execute returns at once; the query itself runs later on a background thread, outside
        // this try.
        try {
            new LoadVideoTask().execute();
        } catch (Exception e) {

        }

    }

    private void initImageLoader() {
        // Same setup as SelectAudioActivity.initImageLoader, so calling it from either screen
        // configures the one shared ImageLoader singleton.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(options).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /**
     * Same conversion as SelectAudioActivity.formatFileSize: 999 gives 999 B, and 2,500,000 with
     * si true gives exp 2 and 2.5 MB.
     */
    public static String formatFileSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) {
            return size + " B";
        }
        int exp = (int) (Math.log(size) / Math.log(unit));
        // For 5000 with si false, log(5000)/log(1024) ≈ 1.23, so exp is 1, the prefix is Ki, and
        // 5000/1024 ≈ 4.9 KiB.
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
    }

    /**
     * Loads videos in the background and fills the grid. The dialog opens in onPreExecute and
     * closes in showVideoGrid.
     */
    class LoadVideoTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog progressDialog = null;
        Cursor cursor = null;

        @Override
        protected Boolean doInBackground(Void... voids) {
            String[] projection = new String[]
                    {MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};

            // Leave out videos stored in the app's own output folder
            cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    "_data not like ? ",
                    new String[]{"%" + getResources().getString(R.string.folder_name) + "%"},
                    MediaStore.Video.Media.DATE_TAKEN + " DESC");

            // The LIKE pattern wraps the folder name in %, so any path containing it is dropped;
            // the remaining rows come newest first by DATE_TAKEN. An empty result leaves
            // videoItems empty.
            if (cursor.moveToFirst()) {
                do {
                    // Builds a content URI for the row by appending the id that
                    // MediaCursorUtils.getMediaId returns for the current cursor position.
                    Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaCursorUtils.getMediaId(cursor));
                    int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                    String name = cursor.getString(nameIndex);
                    int pathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    String path = cursor.getString(pathIndex);

                    int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    long duration = cursor.getLong(durationIndex);

                    // Hours fold into minutes: 90000 ms gives 01:30, and 3,900,000 ms gives 65:00.
                    String videoDuration = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(duration),
                            TimeUnit.MILLISECONDS.toSeconds(duration) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
                    );

                    int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                    long size = cursor.getLong(sizeIndex);

                    // Stores both the content URI string and the file path; the last argument is
                    // passed as null.
                    VideoItem item = new VideoItem(name, uri.toString(), path, videoDuration, formatFileSize(size, true), null);

                    videoItems.add(item);

                } while (cursor.moveToNext());
            }

            // Always returns true; showVideoGrid ignores the flag.
            return true;
        }

        /**
         * Dismisses the dialog if it is still showing, then sets the adapter over videoItems, so
         * the grid stays empty until loading finishes.
         */
        protected void showVideoGrid(Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            VideoGridAdapter adapter = new VideoGridAdapter(SelectVideoActivity.this, videoItems, imageLoader);
            gridView.setAdapter(adapter);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread after doInBackground returns.
            showVideoGrid(result);
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so it stays up against the back key until loading
            // ends.
            progressDialog = new ProgressDialog(SelectVideoActivity.this);
            progressDialog.setMessage("Loading Video...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * position must be a valid index into videoItems. The item's getSource value is sent under the
     * key song, which VideoEditorActivity has to read using the same key.
     */
    public void openVideoEditor(int position) {
        Intent intent = new Intent(this, VideoEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("song", videoItems.get(position).getSource());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
