// Stands in for the YouTube Android Player API's YouTubePlayer: keeps the video and its play state.
package com.google.android.youtube.player;

public class YouTubePlayer {

    public enum PlayerStyle {
        DEFAULT
    }

    public interface Provider {
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    private String videoId;
    private boolean playing;

    public void setPlayerStyle(PlayerStyle playerStyle) {
    }

    /**
     * Counts as playing at once; the YouTube player loads the video before playback starts.
     */
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        playing = true;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }
}
