/*
 * After a conversation loads, offers to resume or stop a live that the current user is still
 * streaming from this device. A non-cancelable dialog appears only when the conversation's live
 * session names the current uid as anchor and this device's id as did. Its stop button issues a
 * stop request through StopLiveClickListener. Its continue button requests live info again through
 * ContinueLiveClickListener. Failures to load the conversation are only logged.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar2;


public final class LiveRecoverCheckCallback implements Callback<Conversation> {
    public LiveRecoverCheckCallback(Activity activity, String cid) {
        this.activity = activity;
        this.cid = cid;
    }

    @Override
    public void onSuccess(Conversation data) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        LivePlayObject object = LiveStartHelper.findLiveSession(data);
        // Any mismatch ends silently, whether there is no session, the anchor is a different user,
        // or the live runs on a different device.
        if (object == null || object.anchor != UserAccountManager.getInstance().getUid()
                || !TextUtils.equals(WKManager.getDeviceId(activity), object.did)) {
            return;
        }

        // Checked after the session match, so a dead activity still costs the lookup but never
        // gets a dialog.
        if (!AppUtils.isAlive(activity)) {
            return;
        }

        // setCancelable(false) together with setCanceledOnTouchOutside(false) below leaves the two
        // buttons as the only way to close the dialog.
        final AlertDialog dialog = new DDAppCompatAlertDialog.Builder(activity)
                .setCancelable(false).setMessage(R.string.dt_live_recover_live_alert_title)
                .setNegativeButton(R.string.dt_lv_stop_live, new StopLiveClickListener(activity, cid, object))
                .setPositiveButton(R.string.dt_live_continue_live,
                        new ContinueLiveClickListener(activity, cid))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onProgress(Conversation data, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        LiveLogger.log(AppStringUtils.join("getConversation failed, code=", code, ", reason=", reason));
    }

    final Activity activity;
    final String cid;
}
