/*
 * Receives the dentry to send and hands it to SpaceMenuSendHandler.sendDentry. A null dentry
 * becomes a "null result" error dispatched to the wrapped callback. When a callback exists and the
 * context is null or has the simple class name BokuiActivity, the send is delayed by 200 ms onto
 * the foreground top activity, and the callback gets its result at once. In every other case the
 * send runs immediately on the stored context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

public final class SpaceMenuSendCallback implements AsyncCallback<DentryModel> {

    final SpaceMenuSendHandler owner;

    final Context context;

    final AsyncCallback<Void> callback;

    public SpaceMenuSendCallback(SpaceMenuSendHandler owner, Context context, AsyncCallback<Void> callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onDataReceived(final DentryModel result) {
        final DentryModel dentryModel = result;
        if (dentryModel == null) {
            onException("null result", ConversationResultDispatcher.getErrorTip(R.string.dt_cspace_invalid_result_tip));
            return;
        }

        final SpaceMenuSendHandler finalOwner = owner;
        final Context finalContext = context;
        final AsyncCallback<Void> finalCallback = callback;

        // 无 context 或来自 BokuiActivity 时，延迟后在前台 Activity 上发送，并立即回调
        if (finalCallback != null && (finalContext == null || TextUtils.equals(finalContext.getClass().getSimpleName(), "BokuiActivity"))) {
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The foreground activity is looked up when the delayed task runs, not at call
                    // time, so it is whatever screen is on top after the delay. If the monitor or
                    // the activity is missing, a send-failure toast is shown and logged, but the
                    // callback has already been told of success.
                    LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                    if (lifecycleMonitor != null) {
                        Activity activity = lifecycleMonitor.getForegroundTopActivity();
                        if (activity != null) {
                            finalOwner.sendDentry(activity, dentryModel, null, null, null);
                        } else {
                            AppUtils.showToast(R.string.send_fail);
                            Logger.log("CSpace", "SpaceMenuSendHandler", "SpaceMenuSendHandler: activity is null");
                        }
                    } else {
                        AppUtils.showToast(R.string.send_fail);
                        Logger.log("CSpace", "SpaceMenuSendHandler", "SpaceMenuSendHandler: lifecycleMonitor is null");
                    }
                }
            }, 200);
            finalCallback.onDataReceived(null);
        } else {
            owner.sendDentry(context, result, null, null, null);
        }
    }

    @Override
    public void onProgress(DentryModel data, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
        ConversationResultDispatcher.dispatchError(code, reason, callback);
    }
}
