package unnamed;

import android.media.MediaPlayer;

// Holds a MediaPlayer and its playback state.
public final class PlaybackHolder {
    boolean prepared;
    boolean pauseRequested;
    public MediaPlayer player = null;
    String sourceUrl = null;

    /**
     * The player is created eagerly, and no pause is requested at first.
     */
    public PlaybackHolder() {
        prepared = false;
        pauseRequested = false;
        this.player = new MediaPlayer();
    }

    /**
     * Pauses only a player that is playing, so calling this on an idle or null player does
     * nothing.
     */
    public final void pausePlayback() {
        if (this.player != null && this.player.isPlaying()) {
            this.player.pause();
        }
    }
}
