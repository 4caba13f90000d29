/*
 * Prepares a navigation intent that opens a conversation with load statistics attached. It adds
 * the conversation id, the conversation object, the source marker and the captured
 * ChatActivityStatObject, and sets the clear-top flag. It then calls
 * SessionFragmentImplV2.openConversation with the outer fragment and returns that same intent
 * instance.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.ut.ChatActivityStatObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class SessionFragmentImplV2$10$3 implements IntentRewriter {
    final SessionFragmentImplV2$10 this$1;
    final ChatActivityStatObject val$chatLoadDetail;
    final DingtalkConversation val$conversation;

    SessionFragmentImplV2$10$3(SessionFragmentImplV2$10 this$1, DingtalkConversation dingtalkConversation, ChatActivityStatObject chatActivityStatObject) {
        this.this$1 = this$1;
        this.val$conversation = dingtalkConversation;
        this.val$chatLoadDetail = chatActivityStatObject;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        intent.putExtra("conversation_id", this.val$conversation.mConversation.conversationId());
        intent.putExtra("conversation", this.val$conversation.mConversation);
        intent.putExtra("im_navigator_from", "maipage_msg_list");
        // The stat object captured at construction travels under chat_load_detail. This extra is
        // what separates this rewriter from SessionFragmentImplV2$10$6.
        intent.putExtra("chat_load_detail", this.val$chatLoadDetail);
        // Unlike SessionFragmentImplV2$10$2, the clear-top flag (67108864) is set without any URL
        // check.
        intent.addFlags(67108864);
        SessionFragmentImplV2.openConversation(this.this$1.fragment, this.val$conversation.mConversation, intent);
        return intent;
    }
}
