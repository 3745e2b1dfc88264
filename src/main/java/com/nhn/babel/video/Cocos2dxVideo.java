/*
 * Builds a borderless full-screen window holding only a VideoView that fills it, starts playing
 * the file named by the launching intent's "videopath" extra, and finishes the activity from the
 * completion callback.
 */
package com.nhn.babel.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * Plays the video at the "videopath" extra full screen and finishes when it ends.
 */
public class Cocos2dxVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which Android enforces by
        // throwing if the content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        VideoView videoView = new VideoView(this);
        setContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        // With no "videopath" extra the path passed here is null.
        videoView.setVideoPath(getIntent().getStringExtra("videopath"));
        videoView.start();
    }
}
