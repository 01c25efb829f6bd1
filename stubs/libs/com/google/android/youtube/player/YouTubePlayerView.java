/*
 * Stand-in for the YouTube Android Player API (not served): the player view. initialize() checks
 * that the view lives in a YouTubeBaseActivity and that a developer key is given, then, on the main
 * looper, hands the listener a player bound to this view. The player keeps the loaded video id and
 * reports loading, loaded (for a well-formed 11-character id, else NOT_PLAYABLE), buffering and
 * playing; turning to landscape with FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE set reports
 * fullscreen, back to portrait leaves it.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Objects;
import java.util.regex.Pattern;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private static final Pattern VIDEO_ID = Pattern.compile("[A-Za-z0-9_-]{11}");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView label;
    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener cannot be null");
        }
        if (!(getContext() instanceof YouTubeBaseActivity)) {
            throw new IllegalStateException("A YouTubePlayerView can only be created with an "
                    + "Activity which extends YouTubeBaseActivity as its context.");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any non-blank key succeeds in this stub, whereas the SDK checks the key with the
                // YouTube service and can also fail for other reasons.
                if (developerKey == null || developerKey.trim().isEmpty()) {
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                    return;
                }
                if (player == null) {
                    player = new Player();
                }
                // In this stub wasRestored is always false; the SDK passes true when the player is
                // restored from saved state.
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.orientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    private final class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private OnFullscreenListener fullscreenListener;
        private int controlFlags;
        private String videoId;
        private boolean fullscreen;

        /**
         * Nothing is played in this stub; the view only shows the id as text. Its listeners never
         * get onAdStarted, onVideoEnded, onPaused, onStopped or onSeekTo.
         */
        @Override
        public void loadVideo(final String id) {
            videoId = id;
            label.setText(id);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!Objects.equals(id, videoId)) {
                        // A later loadVideo replaced this one.
                        return;
                    }
                    if (stateListener != null) {
                        stateListener.onLoading();
                    }
                    if (id == null || !VIDEO_ID.matcher(id).matches()) {
                        if (stateListener != null) {
                            stateListener.onError(ErrorReason.NOT_PLAYABLE);
                        }
                        return;
                    }
                    if (stateListener != null) {
                        stateListener.onLoaded(id);
                    }
                    if (playbackListener != null) {
                        playbackListener.onBuffering(true);
                        playbackListener.onBuffering(false);
                        playbackListener.onPlaying();
                    }
                    if (stateListener != null) {
                        stateListener.onVideoStarted();
                    }
                }
            });
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void addFullscreenControlFlag(int controlFlag) {
            // All flags are stored, but orientationChanged acts only on
            // FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE; in this stub, unlike the SDK, the
            // orientation and system UI flags change nothing.
            controlFlags |= controlFlag;
        }

        void orientationChanged(boolean landscape) {
            if ((controlFlags & FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE) == 0
                    || landscape == fullscreen) {
                return;
            }
            fullscreen = landscape;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }
    }
}
