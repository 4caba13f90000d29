package unnamed;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Told of the shared live player's events. onError and onInfo return whether the event was
 * handled.
 */
public interface PlayerListener {
    boolean onError(int what, int extra);

    boolean onInfo(IMediaPlayer mp, int what, int extra, Object info);

    void onComplete();

    void onPlayStart();

    void onPlayStop();

    void onPrepared();

    void onReset();
}
