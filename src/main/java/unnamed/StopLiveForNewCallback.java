/*
 * Continuation after an existing live has been stopped so that a new one can start. On success it
 * clears the local live session and, if the activity is alive, sends the live-info request that
 * CheckLivePermissionCallback turns into a start or a guide. On failure it hides loading, shows
 * the error and passes it to the outer listener.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

import java.util.ArrayList;

final class StopLiveForNewCallback implements Callback<Void> {
    StopLiveForNewCallback(Activity activity, String cid,
            ArrayList<String> cidsSharedTo, Callback<Void> listener) {
        this.activity = activity;
        this.cid = cid;
        this.cidsSharedTo = cidsSharedTo;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Void data) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Cleared even when the activity is gone, so the local session never outlives the stopped
        // live.
        LiveSession.getInstance().clearSession();

        // A dead activity ends the flow here: no live-info request is sent, and the outer listener
        // is never called on this path.
        if (AppUtils.isAlive(activity)) {
            CheckLivePermissionCallback callback =
                    new CheckLivePermissionCallback(activity, cid, cidsSharedTo, listener);
            Callback<LiveStatus> liveStatusCallback = CallbackProxyFactory.getInstance().newCallback(
                    callback, Callback.class, activity);
            GetLiveInfoRequest request = new GetLiveInfoRequest();
            request.cid = cid;
            request.model = Build.MODEL;
            LiveApi.getInstance().getLiveInfo(request, liveStatusCallback);
        }
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onException(String code, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        ActivityUtil.hideLoading(activity);
        LiveLogger.log(AppStringUtils.join("stopLiveForStartNewLive failed, code=",
                code, ", reason=", reason));
        AppUtils.showError(code, reason);
        // The listener is told only about stop failures here; after a success it hears from
        // CheckLivePermissionCallback once the live-info reply arrives.
        if (listener != null) {
            listener.onException(code, reason);
        }
    }

    final Activity activity;
    final String cid;
    final ArrayList<String> cidsSharedTo;
    final Callback<Void> listener;
}
