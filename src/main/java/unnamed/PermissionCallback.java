package unnamed;

public interface PermissionCallback {
    void onShowRationale();

    void onPermissionDenied();

    /** The user allowed the permissions in the rationale dialog: the request goes on. */
    default void onGranted() {
        onShowRationale();
    }

    /** The user denied them there. */
    default void onDenied() {
        onPermissionDenied();
    }
}
