/*
 * Shows the YouTube video whose id comes from the launching intent's "YoutubeId" extra, in a
 * YouTubePlayerView. onCreate starts player initialization with this activity as the callback. On
 * success the player gets the two inner listeners and loads the video unless it restored its own
 * state, then gets fullscreen flags chosen from the device's auto-rotate setting. On failure, a
 * recoverable error shows the library's dialog, whose result comes back through onActivityResult
 * and triggers a second initialization.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.obneria.hcatrainer.R;

public class YoutubeVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener {

    YouTubePlayerView youTubePlayerView;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private YouTubePlayer player;
    private String youtubeVideoId;
    private boolean mAutoRotation = false;

    /**
     * This request code ties the error dialog's result to the retry in onActivityResult.
     */
    private static final int RECOVERY_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video);

        youTubePlayerView = (YouTubePlayerView)findViewById(R.id.youtubePlay);
        youtubeVideoId = getIntent().getStringExtra("YoutubeId");


        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new MyPlaybackEventListener();
        // A setting value of 1 means auto-rotate is on; if the setting is missing, the default 0
        // counts as off.
        mAutoRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        this.player = player;
        player.setPlayerStateChangeListener(playerStateChangeListener);
        player.setPlaybackEventListener(playbackEventListener);

        // When wasRestored is true the player brings back its earlier video and position, so
        // loading the video again would restart it from the beginning.
        if (!wasRestored) {
            player.loadVideo(youtubeVideoId);
        }
        player.setOnFullscreenListener(this);

        // With auto-rotate on, the extra flag makes the player go fullscreen whenever the device
        // turns to landscape. Both branches let the player manage orientation and system UI, and
        // the custom-layout flag leaves resizing the view to the activity.
        if (mAutoRotation) {
            player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
                    | YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI
                    | YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE
                    | YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);

        } else {
            player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
                    | YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI
                    | YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Recoverable errors get the library's own dialog, started with RECOVERY_REQUEST so that
        // its outcome arrives in onActivityResult.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            // The error's name is substituted into the player_error string and shown as a long
            // toast; no retry follows on this path.
            String error = String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code triggers the retry, including a cancelled dialog; a second failure goes
        // through onInitializationFailure again.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The player view itself serves as the Provider used for re-initialization.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubePlayerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Forwards playing, paused and stopped events to showMessage as plain labels; buffering and
     * seek events are not passed on.
     */
    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {
        @Override
        public void onPlaying() {

            showMessage("Playing");
        }

        @Override
        public void onPaused() {

            showMessage("Paused");
        }

        @Override
        public void onStopped() {

            showMessage("Stopped");
        }

        @Override
        public void onBuffering(boolean arg0) {
        }

        @Override
        public void onSeekTo(int arg0) {

        }
    }

    /**
     * Set on the player in onInitializationSuccess; none of its state callbacks takes any action.
     */
    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {
        @Override
        public void onLoading() {

        }

        @Override
        public void onLoaded(String s) {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onVideoEnded() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }
    }
    private void showMessage(String message) {
    }


    @Override
    public void onFullscreen(boolean b) {
    }
}
