package unnamed;

/** A media controller: the player it drives, and its controls shown (for a while, 0 = until hidden) or hidden. */
public interface ControllerInterface {
    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeInMilliSeconds);

    void hide();

    void disableAutoHide();
}
