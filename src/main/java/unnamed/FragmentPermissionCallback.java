/*
 * Result handler for a fragment's runtime permission request. A grant calls the optional
 * PermissionCallback, and a denial or a never-ask choice both show the dialog that offers system
 * settings.
 */
package unnamed;

/**
 * 动态权限申请回调
 */

public class FragmentPermissionCallback extends ToastPermissionCallback{
    final android.support.v4.app.Fragment fragment;
    final PermissionController.PermissionCallback callback;

    public FragmentPermissionCallback(android.support.v4.app.Fragment fragment, PermissionController.PermissionCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void grant() {
        notifyCallback();
    }

    @Override
    public void onDenied() {
        // getContext() is null once the fragment is detached, and the dialog helper then shows
        // nothing; the fragment itself must be non-null.
        PermissionController.showPermissionSettingDialog(fragment.getContext());
    }

    @Override
    public void onNeverAsk() {
        PermissionController.showPermissionSettingDialog(fragment.getContext());
    }

    private void notifyCallback() {
        if(callback != null){
            callback.onGranted();
        }
    }
}
