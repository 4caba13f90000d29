package unnamed;

/** Told when the live that a player view shows pauses or ends. */
public interface LiveStateListener {
    void onPause();

    void onEnded();
}
