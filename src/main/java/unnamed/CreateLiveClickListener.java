/*
 * Dialog button handler that shows loading and passes its captured cid, shared-to list and
 * listener to LiveStartHelper.startLiveDummy. That method requests live info and starts the live
 * through CheckLivePermissionCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

import java.util.ArrayList;

final class CreateLiveClickListener implements DialogInterface.OnClickListener {
    CreateLiveClickListener(Activity context, String cid, ArrayList<String> cidsSharedTo,
            Callback<Void> listener) {
        this.activity = context;
        this.cid = cid;
        this.cidsSharedTo = cidsSharedTo;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        ActivityUtil.showLoading(activity);
        LiveStartHelper.startLiveDummy(activity, cid, cidsSharedTo, listener);
    }

    /**
     * Set once in the constructor and passed on unchanged; cidsSharedTo and listener may be null.
     */
    final Activity activity;
    final String cid;
    final ArrayList<String> cidsSharedTo;
    final Callback<Void> listener;
}
