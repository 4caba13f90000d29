/*
 * Sends an existing ding again to the given receivers when a dialog item is picked, with the item
 * index as the remind type. The ding id string goes through NumberUtils.toLong with a default of
 * 0. On success a toast is shown; on failure the error is shown and traced with the ding id.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar4;

import java.util.List;

public final class RemindAgainClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final ObjectDing ding;
    final List receivers;

    public RemindAgainClickListener(ObjectDing ding, List receivers, Activity activity) {
        this.ding = ding;
        this.receivers = receivers;
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
        DingInterface.getInstance().sendDingAgain(NumberUtils.toLong(this.ding.getDingId(), 0), this.receivers, which, CallbackProxyFactory.createProxy(new AsyncCallback() {
            public final void onDataReceived(Object data) {
                AppUtils.showToast(R.string.dt_ding_remind_already);
            }

            public final void onProgress(Object data, int progress) {
            }

            public final void onException(String code, String reason) {
                dex2jar4.mark(dex2jar4.check() ? 1 : 0);
                AppUtils.showToast(code, reason);
                Tracer.trace("showDingRemindAgainDialog", AppStringUtils.concat("sendDingAgainV2  Exception code:", code, ", reason:", reason, ", dingId=", RemindAgainClickListener.this.ding.getDingId()), "im");
            }
        }, AsyncCallback.class, this.activity));
        // The dialog is dismissed and the pick tracked as soon as the request is issued, without
        // waiting for its result; indices other than 0, 1 and 2 are not tracked.
        dialog.dismiss();
        if (which == 0) {
            TrackUtil.track("chat_single_unconfirm_ding_call");
        } else if (which == 1) {
            TrackUtil.track("chat_single_unconfirm_ding_sms");
        } else if (which == 2) {
            TrackUtil.track("chat_single_unconfirm_ding_app");
        }
    }
}
