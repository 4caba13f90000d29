package unnamed;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Told of the shared live player's events; each is ignored unless overridden. onError and onInfo
 * return whether the event was handled.
 */
public interface PlayerListener {
    default boolean onError(int what, int extra) {
        return false;
    }

    default boolean onInfo(IMediaPlayer mp, int what, int extra, Object info) {
        return false;
    }

    default void onComplete() {
    }

    default void onPlayStart() {
    }

    default void onPlayStop() {
    }

    default void onPrepared() {
    }

    default void onReset() {
    }
}
