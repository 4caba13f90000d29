/*
 * Reports the outcome of forwarding a content-type 1500 message as a one-item batch. On success it
 * shows a tip and calls afterForwardSuccess with the activity, target cid and message id. On
 * failure it shows a translated error tip. Either way, when the forward carried an event name,
 * that name is sent into the target conversation through MessageSender.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import java.util.Map;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.MessageSender;
import com.alibaba.android.rimet.R;

final class ForwardBatchCallback implements Callback {
    final ForwardMessageCallback callback;

    ForwardBatchCallback(ForwardMessageCallback forwardMessageCallback) {
        callback = forwardMessageCallback;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AppUtils.showTipById(R.string.msg_forward_success);
        ChatMsgActivity.afterForwardSuccess(callback.task.parent.activity, callback.task.parent.targetCid, callback.task.parent.messageId);
        if (!TextUtils.isEmpty(callback.task.parent.eventName)) {
            (new MessageSender(callback.task.conversation)).send(callback.task.parent.eventName, (Map) null, (Map) null);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Code "101008" gets no failure tip; any other code is translated into the failure text.
        // The event name is still sent afterwards in both cases.
        if (!"101008".equals(code)) {
            AppUtils.showTip(callback.task.parent.activity.getString(R.string.msg_forward_failed, new Object[]{
                AppContextHolder.getInstance().errorTranslator.translate(code, reason)
            }));
        }
        if (!TextUtils.isEmpty(callback.task.parent.eventName)) {
            (new MessageSender(callback.task.conversation)).send(callback.task.parent.eventName, (Map) null, (Map) null);
        }
    }
}
