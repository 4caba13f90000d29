package unnamed;

public interface PermissionCallback {
    void onShowRationale();

    void onPermissionDenied();
}
