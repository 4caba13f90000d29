/*
 * Async callback for the space list send. Each received SpaceDo is reported to statistics when all
 * three statistics strings of the enclosing task are present, and is then sent as a message
 * entity. Errors appear as a toast.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;

final class ChatMsgActivity$83$4$1 implements AsyncCallback {
    final ChatMsgActivity$83$4 this$2;

    ChatMsgActivity$83$4$1(ChatMsgActivity$83$4 outer) {

        this.this$2 = outer;
    }

    @Override
    public final void onDataReceived(Object obj) {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Results that are not a SpaceDo, including null, are dropped without notice.
        if (obj != null && (obj instanceof SpaceDo)) {
            // If the key, the source or the destination is empty, the event is skipped, but the
            // entity below is still sent.
            if (!(TextUtils.isEmpty(this.this$2.val$spaceStatisticKey) || TextUtils.isEmpty(this.this$2.val$spaceStatisticSrc)
                    || TextUtils.isEmpty(this.this$2.val$to))) {
                Map hashMap = new HashMap();
                hashMap.put("from", this.this$2.val$spaceStatisticSrc);
                hashMap.put("to", this.this$2.val$to);
                CallbackProxyFactory.getInstance().ctrlClicked(this.this$2.val$spaceStatisticKey, hashMap);
            }
            // The send happens whether or not the statistics event was logged.
            this.this$2.this$1.activity.messageSender.sendEntity(obj);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {

    }

    @Override
    public final void onException(String code, String reason) {

        // The failure's reason string is used directly as the toast text.
        AppUtils.showToast(reason);
    }
}
