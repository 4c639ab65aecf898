/*
 * Lists the device's audio files so the user can pick one. onCreate sets up the layout, an
 * interstitial ad helper, the shared ImageLoader and the back buttons, then starts LoadAudioTask.
 * That task queries the media store off the UI thread, turns each row into an AudioItem with a
 * readable duration and size, and hands the filled audioItems list to an AudioListAdapter.
 * chooseAudio puts the picked name and path into SelectionHolder's static fields and closes the
 * screen, so the result travels through shared static state rather than an Intent result.
 */
package com.welnonex;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.InterstitialAdHelper;
import com.adapters.AudioListAdapter;
import com.free.mix.audio.to.video.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.others.AudioItem;
import com.others.SelectionHolder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SelectAudioActivity extends AppCompatActivity {

    InterstitialAdHelper interstitialAd;
    /**
     * Filled by LoadAudioTask on a background thread and read later by the adapter and by
     * chooseAudio, so its indexes match list row positions.
     */
    ArrayList<AudioItem> audioItems;
    ListView listView;
    ImageLoader imageLoader;
    TextView titleView;
    Typeface typeface;
    ImageButton backButton, toolbarBackButton;

    /**
     * Takes a list row position, which must be a valid index into audioItems. It sets the selected
     * flag to 1 along with the name and path, then finishes so the screen beneath can read them.
     */
    public void chooseAudio(int position) {
        Log.e("", "File name :"
                + audioItems.get(position).getName());
        Log.e("", "File path :"
                + audioItems.get(position).getPath());
        try {
            // Hand the chosen audio back to the calling screen
            SelectionHolder.audioSelected = 1;
            SelectionHolder.audioName = audioItems.get(position).getName();
            SelectionHolder.audioPath = audioItems.get(position).getPath();
            finish();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_selectaudio);

        // Builds the ad helper from a string resource id, then loads and shows it at once, before
        // the audio list starts loading.
        interstitialAd = new InterstitialAdHelper(getApplicationContext(), this, getResources().getString(R.string.intrestial_fb_id));
        interstitialAd.loadAd();
        interstitialAd.showAd();

        audioItems = new ArrayList<AudioItem>();

        titleView = findViewById(R.id.toolbar_title);
        titleView.setTypeface(typeface);
        backButton = findViewById(R.id.btn_back);
        toolbarBackButton = findViewById(R.id.btn_back);

        // Must run before LoadAudioTask, because showAudioList passes this imageLoader to the
        // adapter.
        initImageLoader();
        listView = findViewById(R.id.listview);
        // execute returns at once; the list view has no adapter until the task's onPostExecute
        // runs.
        new LoadAudioTask().execute();
        toolbarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void initImageLoader() {
        // RGB_565 stores two bytes per pixel instead of four. Images fade in over 400 ms and are
        // cached both in memory and on disc.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();
        // WeakMemoryCache lets the garbage collector reclaim cached bitmaps when memory runs
        // short.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(options).build();
        // ImageLoader is a process-wide singleton, so this configuration is shared by any code
        // that calls getInstance.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /**
     * Turns a byte count into a one-decimal string with a unit prefix. When si is true it uses
     * powers of 1000 with k, M, G; otherwise it uses powers of 1024 with Ki, Mi, Gi. A count under
     * one unit comes back as whole bytes, for example 999 B.
     */
    public static String formatFileSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) {
            return size + " B";
        }
        // exp is the largest whole power of unit that fits in size. For 1,500,000 with si true,
        // log(1.5e6)/log(1000) ≈ 2.06, so exp is 2, charAt(1) gives M, and the result is 1.5 MB.
        // For 2048 with si false, exp is 1 and the result is 2.0 KiB.
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
    }


    /**
     * Loads each row of the external audio table in the background and binds the rows to the list.
     * The progress dialog is created in onPreExecute and dismissed in showAudioList.
     */
    class LoadAudioTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog progressDialog = null;
        Cursor cursor = null;

        @Override
        protected Boolean doInBackground(Void... voids) {
            String[] proj = {MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ALBUM_ID};

            // With no selection, every row of the external audio table comes back, newest first by
            // DATE_ADDED. managedQuery ties the cursor to the activity's lifecycle.
            cursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    proj,
                    null,
                    null,
                    MediaStore.Audio.Media.DATE_ADDED + " DESC");

            // moveToFirst is false on an empty result, which leaves audioItems empty and the list
            // showing no rows.
            if (cursor.moveToFirst()) {
                do {
                    int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                    String name = cursor.getString(nameIndex);
                    int pathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    String path = cursor.getString(pathIndex);

                    int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                    long duration = cursor.getLong(durationIndex);

                    // Minutes are not wrapped into hours. 185000 ms gives 3 minutes and 185 − 180
                    // = 5 seconds, so 03:05, while 65 minutes shows as 65:00.
                    String audioDuration = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(duration),
                            TimeUnit.MILLISECONDS.toSeconds(duration) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
                    );

                    int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
                    long size = cursor.getLong(sizeIndex);

                    Log.e("", "name " + name);
                    Log.e("", "vid duration" + audioDuration);
                    Log.e("", "vid size" + formatFileSize(size, true));

                    long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    Log.e("", "===album id" + albumId);


                    // Size is formatted with decimal units because si is true, so 1,500,000 bytes
                    // reads 1.5 MB.
                    AudioItem item = new AudioItem(name, path, audioDuration, formatFileSize(size, true), 0, false, albumId);

                    audioItems.add(item);

                } while (cursor.moveToNext());
            }

            // Always returns true; showAudioList ignores the flag and binds whatever rows were
            // collected.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread, so touching the list view here is allowed.
            showAudioList(result);
        }

        /**
         * Dismisses the dialog only if it is still showing, then builds the adapter over the same
         * audioItems list and the activity's imageLoader.
         */
        protected void showAudioList(Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AudioListAdapter adapter = new AudioListAdapter(SelectAudioActivity.this, audioItems, imageLoader);
            listView.setAdapter(adapter);
        }

        @Override
        protected void onPreExecute() {
            // setCancelable(false) keeps the dialog up against the back key until loading ends.
            progressDialog = new ProgressDialog(SelectAudioActivity.this);
            progressDialog.setMessage("Loading Audio...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
