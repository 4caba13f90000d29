package unnamed;

/**
 * The answer to a permission rationale. The callers' code names the two outcomes in three ways
 * (onShowRationale/onPermissionDenied, onGranted/onDenied, onAccepted/onRejected): each name
 * hands on to the next, so an implementer overrides whichever pair it uses.
 */
public interface PermissionCallback {
    /** The user accepted the rationale: the request goes on. */
    default void onShowRationale() {
        onAccepted();
    }

    /** The user declined. */
    default void onPermissionDenied() {
        onRejected();
    }

    /** Same as onShowRationale: the user allowed the permissions in the rationale dialog. */
    default void onGranted() {
        onShowRationale();
    }

    /** Same as onPermissionDenied. */
    default void onDenied() {
        onPermissionDenied();
    }

    default void onAccepted() {
    }

    default void onRejected() {
    }
}
