// Stand-in for androidyoutubeplayer 8.x (not served): the commands a ready player takes.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

public interface YouTubePlayer {
    void addListener(AbstractYouTubePlayerListener listener);

    /** Cues the video at startSeconds and starts playing it. */
    void loadVideo(String videoId, float startSeconds);

    /** Cues the video at startSeconds without playing it. */
    void cueVideo(String videoId, float startSeconds);

    void pause();
}
