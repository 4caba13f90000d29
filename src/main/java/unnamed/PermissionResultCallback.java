package unnamed;

/**
 * The outcome of a runtime permission request made through PermissionUtils.
 */
public interface PermissionResultCallback {
    void grant();

    /** The system would show a rationale: the request goes on after this call. */
    void showRation();

    void onDenied();

    /** Denied with "never ask again": only the app settings can grant it now. */
    void onNeverAsk();
}
