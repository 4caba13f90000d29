package unnamed;

import android.media.MediaPlayer;

// Holds a MediaPlayer and its playback state.
public final class PlaybackHolder {
    boolean prepared;
    boolean overlayVisible;
    public MediaPlayer player = null;
    String sourceUrl = null;

    /**
     * The player is created eagerly, and the overlay starts hidden.
     */
    public PlaybackHolder() {
        prepared = false;
        overlayVisible = false;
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
