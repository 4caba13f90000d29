package unnamed;

/**
 * Told each time the selection held by a list adapter changes.
 */
public interface OnSelectionChangeListener {
    void onSelectionChanged();
}
