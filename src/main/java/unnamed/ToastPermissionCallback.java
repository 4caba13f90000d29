package unnamed;

import android.widget.Toast;

import com.alibaba.doraemon.Doraemon;

/**
 * A PermissionResultCallback whose denial outcomes tell the user with a toast; subclasses give grant()
 * and may override the rest.
 */
public abstract class ToastPermissionCallback implements PermissionResultCallback {
    @Override
    public void showRation() {
    }

    @Override
    public void onDenied() {
        Toast.makeText(Doraemon.getContext(), Doraemon.getContext().getString(R.string.permission_utils_denied, ""), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNeverAsk() {
        Toast.makeText(Doraemon.getContext(), Doraemon.getContext().getString(R.string.permission_utils_never_ask, ""), Toast.LENGTH_LONG).show();
    }
}
