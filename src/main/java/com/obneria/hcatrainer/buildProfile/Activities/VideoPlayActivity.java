/*
 * Plays a video from the URI in the launching intent's "localVideoUrl" extra, in a full-screen
 * VideoView with standard media controls, and hides a progress bar once the player reports the
 * video's size. The playback position is read in onPause, written to the saved state under "pos",
 * and read back in onCreate to seek before playback starts, so a recreated activity resumes near
 * where it stopped. onResume and onPause resume and suspend the view, and onDestroy stops
 * playback.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.obneria.hcatrainer.R;

public class VideoPlayActivity extends AppCompatActivity  {

    VideoView videoView;
    String localVideoUrl;
    MediaController mediaController;
    ProgressBar progressBar;
    boolean isPlaying = false;
    LinearLayout linearLayoutt;
    ImageView full_screen;
    int mVisible = 0;
    int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        linearLayoutt = findViewById(R.id.LinearLayout01);
        progressBar = findViewById(R.id.progress_bar);

        mVisible = 1;
        videoView = findViewById(R.id.VideoView);
        localVideoUrl = getIntent().getStringExtra("localVideoUrl");


        // The layout flags let the video draw behind the system bars, and immersive sticky keeps
        // those bars hidden except for a brief reappearance after a swipe.
        videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);



        videoView.setVideoURI(Uri.parse(localVideoUrl));
        // Only a recreated activity has saved state; on first launch mPosition stays 0 and
        // playback starts at the beginning.
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt("pos");
            videoView.seekTo(mPosition);
        }
        videoView.requestFocus();
        videoView.start();

         mediaController = new MediaController(this);
        mediaController.setAnchorView(this.videoView);
        mediaController.setMediaPlayer(videoView);
        this.videoView.setMediaController(mediaController);
        this.videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();

                // The progress bar is hidden only when the player reports a video size, not as
                // soon as it is prepared.
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaplayer, int i, int i1) {

                        mediaplayer.start();
                        progressBar.setVisibility(View.GONE);

                    }
                });
            }
        });



    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is read before suspend, so the value written in onSaveInstanceState is
        // where the video was when the activity left the foreground.
        mPosition = videoView.getCurrentPosition();
        videoView.suspend();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value is in milliseconds, as VideoView reports it, and the key must match the one
        // read in onCreate.
        outState.putInt("pos", mPosition);
    }
}
