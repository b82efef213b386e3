// Stand-in for androidyoutubeplayer 8.x (not served): player events, each ignored unless overridden.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;

public abstract class AbstractYouTubePlayerListener {
    /** The player takes commands from now on. */
    public void onReady() {
    }

    public void onStateChange(PlayerConstants.PlayerState state) {
    }

    public void onError(PlayerConstants.PlayerError error) {
    }

    /** The position of the current video, in seconds. */
    public void onCurrentSecond(float second) {
    }
}
