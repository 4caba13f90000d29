package unnamed;

/** Tells the number of items that a list loaded. */
public interface CountCallback {
    void onCountLoaded(int total);
}
