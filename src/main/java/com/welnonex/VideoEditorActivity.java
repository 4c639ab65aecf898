/*
 * Plays the handed-over video as soon as it is created and takes an audio choice back through
 * SelectionHolder. onCreate resets the flag to 0, the audio button starts SelectAudioActivity, and
 * onResume shows the chosen name once the flag is 1. Resetting in onCreate keeps a choice made for
 * an earlier editor from showing in a new one.
 */
package com.welnonex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.free.mix.audio.to.video.R;
import com.others.SelectionHolder;

/**
 * Plays the video that SelectVideoActivity hands over under "song", and shows the audio chosen
 * in SelectAudioActivity.
 */
public class VideoEditorActivity extends AppCompatActivity {

    VideoView videoView;
    TextView audioNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_editor);
        SelectionHolder.audioSelected = 0;

        videoView = findViewById(R.id.videoview);
        // The starting intent must carry extras: getExtras() gives null without them, and this
        // line then throws NullPointerException.
        videoView.setVideoPath(getIntent().getExtras().getString("song"));
        videoView.start();
        audioNameView = findViewById(R.id.txt_audio);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoEditorActivity.this, SelectAudioActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, when the flag was just reset, so the label
        // keeps its layout text until an audio is chosen.
        if (SelectionHolder.audioSelected == 1) {
            audioNameView.setText(SelectionHolder.audioName);
        }
    }
}
