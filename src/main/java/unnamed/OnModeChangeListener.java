package unnamed;

/**
 * A screen that hears its list's choosing mode change. The screen's mode is 0 while the list is
 * choosing (any list mode but 2) and 1 when it is not.
 */
public interface OnModeChangeListener extends ChoosingModeAdapter {
    void onModeChanged(int mode);

    @Override
    default void setChoosingMode(int mode) {
        onModeChanged(mode == 2 ? 1 : 0);
    }
}
