package unnamed;

/** A screen that hears its list's choosing mode change. */
public interface OnModeChangeListener extends ChoosingModeAdapter {
    void onModeChanged(int mode);

    @Override
    default void setChoosingMode(int mode) {
        onModeChanged(mode);
    }
}
