// Stand-in for androidyoutubeplayer 8.x (not served): the YouTube web player cannot run here, so this view shows the cued video's id, takes the player commands and reports them to the listeners; a tap toggles full screen.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout {
    private final TextView label;
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private final Player player = new Player();
    private boolean fullScreen;

    public YouTubePlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> setFullScreen(!fullScreen));
    }

    /** Hands the player to the listener, then tells the player's listeners it is ready. There is no network to watch here. */
    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        post(() -> {
            initListener.onInitSuccess(player);
            player.ready = true;
            for (AbstractYouTubePlayerListener l : new ArrayList<>(player.listeners)) {
                l.onReady();
            }
        });
    }

    /** Ends the player: it drops its listeners. */
    public void release() {
        // Only drops listeners; the library also destroys its web player here.
        player.listeners.clear();
        fullScreenListeners.clear();
    }

    public void addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        fullScreenListeners.add(listener);
    }

    public void enterFullScreen() {
        setFullScreen(true);
    }

    /**
     * This only flips the flag and notifies listeners; the view is not resized, unlike the
     * library, which stretches the view to match its parent.
     */
    private void setFullScreen(boolean on) {
        if (fullScreen == on) {
            return;
        }
        fullScreen = on;
        for (YouTubePlayerFullScreenListener l : new ArrayList<>(fullScreenListeners)) {
            if (on) {
                l.onYouTubePlayerEnterFullScreen();
            } else {
                l.onYouTubePlayerExitFullScreen();
            }
        }
    }

    private class Player implements YouTubePlayer {
        final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();
        boolean ready;
        float second;

        @Override
        public void addListener(AbstractYouTubePlayerListener listener) {
            listeners.add(listener);
            if (ready) {
                listener.onCurrentSecond(second);
            }
        }

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            // Nothing plays here: the video is only cued, then every listener gets
            // PLAYER_UNAVAILABLE, where the library starts playback.
            cueVideo(videoId, startSeconds);
            for (AbstractYouTubePlayerListener l : new ArrayList<>(listeners)) {
                l.onError(PlayerConstants.PlayerError.PLAYER_UNAVAILABLE);
            }
        }

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            second = startSeconds;
            label.setText("YouTube: " + videoId);
            for (AbstractYouTubePlayerListener l : new ArrayList<>(listeners)) {
                l.onCurrentSecond(startSeconds);
                l.onStateChange(PlayerConstants.PlayerState.VIDEO_CUED);
            }
        }

        @Override
        public void pause() {
            for (AbstractYouTubePlayerListener l : new ArrayList<>(listeners)) {
                l.onStateChange(PlayerConstants.PlayerState.PAUSED);
            }
        }
    }
}
