/*
 * Runnable that fetches the message to forward by id from the activity's current conversation. The
 * result goes to a ForwardMessageCallback, wrapped by the event butler with the activity passed
 * along. It keeps the target conversation for the later send.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

final class ForwardConversationTask implements Runnable {
    final ForwardConversationCallback parent;
    final Conversation conversation;

    ForwardConversationTask(ForwardConversationCallback forwardConversationCallback, Conversation targetConversation) {
        parent = forwardConversationCallback;
        conversation = targetConversation;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        parent.activity.conversation.getMessage(parent.messageId, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ForwardMessageCallback(this), Callback.class, parent.activity));
    }
}
