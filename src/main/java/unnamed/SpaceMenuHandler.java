package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.rimet.R;

/**
 * One action of the cloud-space file menu. A handler overrides execute (or handle, which runs
 * execute) and acts on the menu's params.
 */
public abstract class SpaceMenuHandler {

    protected void handle(Context context, SpaceMenuParams params, Object anchor) {
        execute(context, params, anchor);
    }

    protected void execute(Context context, SpaceMenuParams params, Object anchor) {
    }

    /**
     * Whether the action may run: a live screen, params with a file, and, when needsNetwork, a
     * connection (else a toast says the network is down).
     */
    protected boolean checkAccess(Context context, SpaceMenuParams params, boolean needsNetwork) {
        if (context == null || params == null || (params.dentry == null && params.dentryModel == null)) {
            return false;
        }
        if (context instanceof Activity && !AppUtils.isActivityAlive(context)) {
            return false;
        }
        if (needsNetwork && !AppUtils.isNetworkAvailable(context)) {
            AppUtils.showToast(R.string.network_error);
            return false;
        }
        return true;
    }

    protected boolean checkPrecondition(Context context, SpaceMenuParams params, boolean needsNetwork) {
        return checkAccess(context, params, needsNetwork);
    }
}
