/*
 * Callback for a conversation lookup, according to its log text made from setMultipleMode. On a
 * non-empty result it wraps each non-null ConversationImpl as a DingtalkConversation. It then asks
 * ProfileLoader for their single-chat user profiles, routing the answer through a
 * CallbackProxyFactory proxy bound to the activity to MsgForwardActivity$2$1, which fills the
 * recipient view and the adapter selection.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AsyncCallback;
import unnamed.CallbackProxyFactory;
import unnamed.AppStringUtils;
import unnamed.Logger4;
import unnamed.ProfileLoader;

final class MsgForwardActivity$2 implements Callback {
    final MsgForwardActivity activity;

    MsgForwardActivity$2(MsgForwardActivity toActivity) {
        this.activity = toActivity;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object o) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        List conversations = (List) o;
        // A null or empty list returns without touching the recipient view, so any existing
        // selection stays as it was.
        if (conversations != null && !conversations.isEmpty()) {
            ArrayList<DingtalkConversation> dtConvs = new ArrayList<>();
            Iterator it = conversations.iterator();
            while (it.hasNext()) {
                // Each element is cast to ConversationImpl; an element of another Conversation
                // type would throw ClassCastException here.
                ConversationImpl conversation = (ConversationImpl) it.next();
                if (conversation != null) {
                    dtConvs.add(DingtalkConversation.castToDisplay(conversation));
                }
            }
            ProfileLoader.fetchSingleChatUserProfiles(dtConvs, CallbackProxyFactory.getInstance().newCallback(new MsgForwardActivity$2$1(this, dtConvs), AsyncCallback.class, this.activity));
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        Logger4.log("im", MsgForwardActivity.TAG, AppStringUtils.concat("setMultipleMode getConversations exception ,", code, " reason,", reason));
    }
}
