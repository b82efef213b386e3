// Stand-in for androidyoutubeplayer 8.x (not served): the player states and errors its stand-in player reports.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

public final class PlayerConstants {
    private PlayerConstants() {
    }

    public enum PlayerState { VIDEO_CUED, PAUSED }

    /** PLAYER_UNAVAILABLE: the web player cannot run here, so a video can be cued but not played. */
    public enum PlayerError { PLAYER_UNAVAILABLE }
}
