package unnamed;

/** Told when a media controller's controls show or hide. */
public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
