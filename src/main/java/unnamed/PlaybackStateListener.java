package unnamed;

/** Told where playback stands: loading, loaded, playing. */
public interface PlaybackStateListener {
    void onStartLoading();

    void onLoadingFinished();

    void onStartPlaying();
}
