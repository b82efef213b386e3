/*
 * Plays one YouTube video full screen and hands the playback position back to the caller.
 * makeIntent packs a url and a start second into extras. onCreate reads them from saved state or
 * the intent, makes a YouTubePlayerView the whole content and starts its initialization. Once a
 * player reaches runOnPlayerInitialized, its ready callback loads the video at the start second,
 * registers the tracker and enters full screen. Leaving full screen returns the url and the
 * tracker's current second as an OK result and finishes the activity.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.utils.YouTubePlayerTracker;

public class FullscreenVideoActivity extends AppCompatActivity
{
    /**
     * Extra keys shared by makeIntent, the result intent built on exiting full screen, and the
     * saved instance state.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_SEEK_TIME = "seek";

    YouTubePlayer videoPlayer;

    YouTubePlayerView youTubePlayerView;

    /**
     * Follows playback once it is registered in onReady; its current second becomes the seek value
     * in the result.
     */
    YouTubePlayerTracker tracker = new YouTubePlayerTracker();

    /**
     * Start position in seconds passed to loadVideo; it is set once in onCreate and written to
     * saved state unchanged.
     */
    float seekTime;

    String url;

    /**
     * Attaches the player listeners for the given activity.
     *
     * @see #attachPlayerListeners(YouTubePlayer)
     */
    public static void runOnPlayerInitialized(final FullscreenVideoActivity activity,
                                              final YouTubePlayer youTubePlayer) {
        activity.attachPlayerListeners(youTubePlayer);
    }

    /**
     * Attaches the listeners to make the player work on initialization
     */
    private void attachPlayerListeners(YouTubePlayer initializedYouTubePlayer) {
        // onReady reads the url and seekTime fields, so both must be assigned before the player
        // becomes ready; onCreate sets them before it calls initialize.
        initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady() {
                initializedYouTubePlayer.loadVideo(url, seekTime);
                videoPlayer = initializedYouTubePlayer;
                initializedYouTubePlayer.addListener(tracker);
                // Entering full screen arms the exit listener registered in onCreate, and that
                // listener ends this activity with a result.
                youTubePlayerView.enterFullScreen();
            }

            @Override
            public void onStateChange(PlayerConstants.PlayerState state) {
                super.onStateChange(state);
            }

            @Override
            public void onError(PlayerConstants.PlayerError error) {
                super.onError(error);
            }
        });
    }

    public static Intent makeIntent(Context c, String url, float seek) {
        // Seek is stored as a float extra, and onCreate reads it back with getFloat under the same
        // key.
        Intent i = new Intent(c.getApplicationContext(), FullscreenVideoActivity.class);
        i.putExtra(KEY_URL, url);
        i.putExtra(KEY_SEEK_TIME, seek);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView further down, because a window feature cannot be
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        // Sets the activity to fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The YouTube player view
        youTubePlayerView = new YouTubePlayerView(this);

        setContentView(youTubePlayerView);

        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener()
        {
            @Override
            public void onYouTubePlayerEnterFullScreen()
            {
            }

            @Override
            public void onYouTubePlayerExitFullScreen()
            {
                // For example, exiting at 42.5 seconds returns the url plus a seek extra of 42.5,
                // so the caller can resume from there.
                Intent result = new Intent();
                result.putExtra(KEY_URL, url);
                result.putExtra(KEY_SEEK_TIME, tracker.getCurrentSecond());
                setResult(RESULT_OK, result);
                finish();
            }
        });

        Intent intent = getIntent();
        // Bundle.getFloat returns 0 when the key is missing, so any saved state yields a non-null
        // value and the intent is skipped; only a fresh start falls through to the intent.
        Float seekValue = savedInstanceState != null ? savedInstanceState.getFloat(KEY_SEEK_TIME) : null;

        if (seekValue == null && intent != null && intent.getExtras() != null)
        {
            seekValue = intent.getExtras().getFloat(KEY_SEEK_TIME);
        }

        // Requires saved state or intent extras: with neither, seekValue is still null here and
        // unboxing it throws NullPointerException.
        seekTime = seekValue;

        // Looked up through ActivityUtil from both the intent and the saved state, the same key
        // that onSaveInstanceState writes.
        url = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, KEY_URL);

        // Initialise the player
        youTubePlayerView.initialize(
                new ActivityCallbackDispatcher(this, 3),
                true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves seekTime, the position read in onCreate, together with the url, so a recreated
        // activity starts from that same point.
        outState.putFloat(KEY_SEEK_TIME, seekTime);
        outState.putString(KEY_URL, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player view created in onCreate once the activity is destroyed.
        youTubePlayerView.release();
    }
}
