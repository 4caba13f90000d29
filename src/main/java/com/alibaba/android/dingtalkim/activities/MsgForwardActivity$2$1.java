/*
 * Callback run after single-chat user profiles are fetched for the conversations gathered by
 * MsgForwardActivity$2. On success it turns each non-null DingtalkConversation into a
 * MessageRecipientDataObject and shows them in the recipient view. If the adapter exists, it also
 * marks them as selected in the list. On failure it only logs.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AsyncCallback;
import unnamed.AppStringUtils;
import unnamed.Logger4;
import unnamed.RecipientListUtils;

final class MsgForwardActivity$2$1 implements AsyncCallback {
    final MsgForwardActivity$2 parent;
    final ArrayList val$conversations;

    MsgForwardActivity$2$1(MsgForwardActivity$2 toParent, ArrayList arrayList) {
        this.parent = toParent;
        this.val$conversations = arrayList;
    }

    /**
     * The received object is ignored. Recipients are built from the captured list, which is the
     * same list handed to the profile fetch.
     */
    @Override
    public final void onDataReceived(Object o) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        ArrayList<MessageRecipientDataObject> dtRecipients = new ArrayList<>();
        Iterator it = this.val$conversations.iterator();
        while (it.hasNext()) {
            DingtalkConversation dingtalkConversation = (DingtalkConversation) it.next();
            if (dingtalkConversation != null) {
                dtRecipients.add(MessageRecipientDataObject.fromConversation(dingtalkConversation));
            }
        }
        this.parent.activity.recipientView.setRecipients(dtRecipients);
        // The adapter may not exist yet. The recipient view is updated either way, so the
        // recipients appear there even when the list cannot show a selection.
        if (this.parent.activity.adapter != null) {
            this.parent.activity.adapter.setSelected(RecipientListUtils.toSelection(dtRecipients));
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        Logger4.log("im", null, AppStringUtils.concat("fetchSingleChatUserProfile failed, code=", code, ", reason=", reason));
    }
}
