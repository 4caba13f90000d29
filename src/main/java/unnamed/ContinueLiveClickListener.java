/*
 * Dialog button handler that resumes a live. It shows loading, then requests live info for the
 * stored cid with the device model and lets CheckLivePermissionCallback start the stream or show
 * guides, with no shared-to list or outer listener passed on.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class ContinueLiveClickListener implements DialogInterface.OnClickListener {
    ContinueLiveClickListener(Activity context, String cid) {
        this.activity = context;
        this.cid = cid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Loading is hidden later by CheckLivePermissionCallback when the live-info reply arrives.
        ActivityUtil.showLoading(activity);

        if (AppUtils.isAlive(activity)) {
            CheckLivePermissionCallback callback =
                    new CheckLivePermissionCallback(activity, cid, null, null);
            // The permission callback is wrapped by CallbackProxyFactory together with the
            // activity before it is handed to the request.
            Callback<LiveStatus> liveStatusCallback = CallbackProxyFactory.getInstance().newCallback(
                    callback, Callback.class, activity);
            GetLiveInfoRequest request = new GetLiveInfoRequest();
            request.cid = cid;
            request.model = Build.MODEL;
            LiveApi.getInstance().getLiveInfo(request, liveStatusCallback);
        }
    }

    final Activity activity;
    final String cid;
}
