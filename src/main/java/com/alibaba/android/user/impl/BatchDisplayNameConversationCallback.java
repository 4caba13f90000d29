/*
 * First step of a batch display-name lookup, run once the conversation for conversationId has been
 * fetched. With a conversation it requests the user profiles for uids and hands over to
 * BatchDisplayNameListCallback, which keeps this object and the conversation. The fields held here
 * (caller callback, conversation id, name-scheme category, uid list) are read by the later steps
 * through their parent references.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.ContactLogger;

final class BatchDisplayNameConversationCallback implements Callback {
    final ContactInterfaceImpl impl;
    final Callback callback;
    final String conversationId;
    final DingtalkBaseConsts.NAME_SCHEME_CATEGORY finalCategory;
    final List uids;

    BatchDisplayNameConversationCallback(ContactInterfaceImpl impl, Callback callback, String conversationId, DingtalkBaseConsts.NAME_SCHEME_CATEGORY finalCategory, List uids) {
        this.impl = impl;
        this.callback = callback;
        this.conversationId = conversationId;
        this.finalCategory = finalCategory;
        this.uids = uids;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Conversation conversation = (Conversation) data;
        // A null conversation fails the batch with "101001" before any profile request is made.
        if (conversation == null) {
            this.callback.onException("101001", "getConversation null");
            return;
        }
        ContactInterface.getInstance().getUserProfileList(this.uids, new BatchDisplayNameListCallback(this, conversation));
    }

    @Override
    public final void onException(String s, String s1) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The caller hears of the error before it is logged; the log call passes the codes as
        // extra arguments after the message.
        this.callback.onException(s, s1);
        ContactLogger.debug("ContactInterfaceImpl", "batchGetDisplayName IMEngine getConversation onException s = ", new Object[]{s, ", s1 = ", s1});
    }
}
