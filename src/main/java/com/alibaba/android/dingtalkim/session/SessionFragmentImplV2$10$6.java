/*
 * Prepares a navigation intent for an ordinary conversation open. It adds the conversation id, the
 * full conversation object and the source marker, and sets the clear-top flag. It then passes the
 * intent to SessionFragmentImplV2.openConversation with the outer fragment and returns it.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class SessionFragmentImplV2$10$6 implements IntentRewriter {
    final SessionFragmentImplV2$10 this$1;
    final DingtalkConversation val$conversation;

    SessionFragmentImplV2$10$6(SessionFragmentImplV2$10 this$1, DingtalkConversation dingtalkConversation) {
        this.this$1 = this$1;
        this.val$conversation = dingtalkConversation;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        intent.putExtra("conversation_id", this.val$conversation.mConversation.conversationId());
        intent.putExtra("conversation", this.val$conversation.mConversation);
        intent.putExtra("im_navigator_from", "maipage_msg_list");
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP. It is set unconditionally here, and no
        // burn-chat extra is added, which distinguishes this rewriter from
        // SessionFragmentImplV2$10$4.
        intent.addFlags(67108864);
        SessionFragmentImplV2.openConversation(this.this$1.fragment, this.val$conversation.mConversation, intent);
        return intent;
    }
}
