/*
 * First step of a single display-name lookup, run once the conversation for conversationId has
 * been fetched. From the conversation it takes the owner id and the name scheme for finalCategory.
 * It then asks NameInterface for the name to show for uid, and DisplayNameCallback delivers the
 * result to the stored callback. A null conversation is reported as error "101001".
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import unnamed.ContactLogger;

final class DisplayNameConversationCallback implements Callback {
    final ContactInterfaceImpl impl;
    final Callback callback;
    final String conversationId;
    final long uid;
    final DingtalkBaseConsts.NAME_SCHEME_CATEGORY finalCategory;

    DisplayNameConversationCallback(ContactInterfaceImpl impl, Callback callback, String conversationId, long uid, DingtalkBaseConsts.NAME_SCHEME_CATEGORY finalCategory) {
        this.impl = impl;
        this.callback = callback;
        this.conversationId = conversationId;
        this.uid = uid;
        this.finalCategory = finalCategory;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Conversation conversation = (Conversation) data;
        if (conversation == null) {
            // Only this path checks for a null callback; onException below and DisplayNameCallback
            // call it directly, so a callback is required everywhere else.
            if (this.callback != null) {
                this.callback.onException("101001", "conversation == null");
            }
            return;
        }
        NameInterface.getInstance().getNameToShow(this.conversationId, IMInterface.getInstance().getOwnerId(conversation), this.uid, IMInterface.getInstance().getNameScheme(conversation, this.finalCategory), new DisplayNameCallback(this));
    }

    @Override
    public final void onException(String s, String s1) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.callback.onException(s, s1);
        ContactLogger.debug("ContactInterfaceImpl", "getDisplayName IMEngine getConversation onException s = ", new Object[]{s, ", s1 = ", s1});
    }
}
