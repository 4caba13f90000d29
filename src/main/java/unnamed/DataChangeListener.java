package unnamed;

/** Told that some data it watches changed. */
public interface DataChangeListener {
    void onDataChanged();
}
