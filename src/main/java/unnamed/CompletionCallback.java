package unnamed;

/** Told once a background store operation is done. */
public interface CompletionCallback {
    void onDone();
}
