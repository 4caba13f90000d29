package unnamed;

/** The player that a media controller drives: play state, position and duration in milliseconds. */
public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int position);

    int getBufferPercentage();

    boolean isPrepared();

    void prepare();

    void stopPlayback();
}
