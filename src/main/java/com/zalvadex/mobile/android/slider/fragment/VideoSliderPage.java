/*
 * Hosts one YouTube video page. onCreate reads the video id from the arguments. onCreateView
 * builds the player view with a full-screen listener that opens FullscreenVideoActivity at the
 * tracked second. onViewCreated initializes the player, and its ready callback cues the video,
 * then stores the player and registers the tracker. When the page stops being user-visible, the
 * stored player is paused. onDestroyView releases the view and clears both references.
 */
package com.zalvadex.mobile.android.slider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.activity.FullscreenVideoActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.utils.YouTubePlayerTracker;

public class VideoSliderPage extends SliderFragment {

    public YouTubePlayerView playerView;
    /**
     * Created once per page and added as a player listener on ready; it supplies the position
     * handed to full-screen playback.
     */
    public final YouTubePlayerTracker tracker;
    /**
     * Null until the player reports ready and again after onDestroyView, which is why
     * setUserVisibleHint checks it.
     */
    public YouTubePlayer youTubePlayer;
    public String videoId;

    public VideoSliderPage() {
        this.tracker = new YouTubePlayerTracker();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZalvadexApplication.getComponent(getContext()).inject(this);

        final Bundle arguments = getArguments();
        // This value is later passed to cueVideo as the video id.
        this.videoId = arguments.getString(getClass().getName());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.playerView = new YouTubePlayerView(inflater.getContext());

        this.playerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                final FragmentActivity parentActivity = getActivity();

                // getActivity returns null once the fragment is detached; the full-screen request
                // is then dropped.
                if (null != parentActivity) {
                    // If the tracker last reported 42.5 seconds, the activity receives 42.5 as its
                    // resume point.
                    final Intent intent = FullscreenVideoActivity.makeIntent(getActivity(), videoId, tracker.getCurrentSecond());
                    startActivity(intent);
                }
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
            }
        });

        return playerView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listener setup goes through the static helper, which takes the page as an explicit
        // argument.
        this.playerView.initialize(youTubePlayer -> {
            attachPlayerListener(this, youTubePlayer);
        }, true);
    }

    @Override
    public void onDestroyView() {
        // Guards against a view that was never created. Nulling both fields afterwards keeps
        // setUserVisibleHint from touching a released player.
        if (null != this.playerView) {
            this.playerView.release();
        }
        this.playerView = null;
        this.youTubePlayer = null;

        super.onDestroyView();
    }

    @Override
    public final void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);

        // Only hiding acts; becoming visible does not resume playback, and nothing happens before
        // the player is ready.
        if (false == isUserVisible && null != this.youTubePlayer) {
            this.youTubePlayer.pause();
        }
    }

    public static void attachPlayerListener(final VideoSliderPage page, final YouTubePlayer youTubePlayer) {
        youTubePlayer.addListener(new AbstractYouTubePlayerListener() {

            @Override
            public final void onReady() {
                // Cues at second 0 without starting playback. The page receives the player only
                // now, so pauses requested earlier are skipped.
                youTubePlayer.cueVideo(page.videoId, 0);
                page.youTubePlayer = youTubePlayer;
                // Until this runs, the tracker holds its initial position, so full-screen before
                // readiness gets that value.
                youTubePlayer.addListener(page.tracker);
            }

            @Override
            public final void onStateChange(PlayerConstants.PlayerState state) {
                //no-op code to intercept this callback
            }
        });
    }
}
