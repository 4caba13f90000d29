/*
 * Shows the dialog that releases an online-editing lock on the menu's dentry after a click is
 * recorded and the access check passes. The context is cast to Activity, so it must be one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.dingtalk.cspace.widget.OnlineEditReleaseLockDialog;

/** 解锁 */
public final class SpaceMenuUnlockHandler extends SpaceMenuHandler {

    @Override
    protected final void handle(Context context, SpaceMenuParams params, Object self) {
        CallbackProxyFactory.getTracker().ctrlClicked("cspace_mobile_local_editing_unlock");
        if (checkAccess(context, params, true)) {
            OnlineEditReleaseLockDialog dialog = new OnlineEditReleaseLockDialog((Activity) context);
            dialog.dentryModel = params.dentry;
            dialog.show();
        }
    }

}
