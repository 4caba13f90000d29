package unnamed;

import android.media.MediaPlayer;

/** Plays one voice at a time through the device's media player. */
public final class AudioPlayerManager {
    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();
    private MediaPlayer player;

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Plays the file or address; a voice already playing stops first. */
    public synchronized void play(String source, MediaPlayer.OnCompletionListener listener) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(source);
            player.setOnCompletionListener(listener);
            player.prepare();
            player.start();
        } catch (Exception e) {
            DingLogger.log("[AudioPlayer] play failed ", String.valueOf(e));
            stop();
        }
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            player.release();
            player = null;
        }
    }
}
