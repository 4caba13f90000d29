/*
 * Adds extras to an outgoing navigation intent: the captured conversation object and a fixed
 * source marker. It does not open anything itself and returns the same intent instance it
 * received.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class SessionFragmentImplV2$10$1 implements IntentRewriter {
    final SessionFragmentImplV2$10 this$1;
    final DingtalkConversation val$conversation;

    SessionFragmentImplV2$10$1(SessionFragmentImplV2$10 this$1, DingtalkConversation dingtalkConversation) {
        this.this$1 = this$1;
        this.val$conversation = dingtalkConversation;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The extra carries the whole mConversation object, not only its id, under the key
        // p_conversation, unlike the sibling rewriters that use conversation_id.
        intent.putExtra("p_conversation", this.val$conversation.mConversation);
        intent.putExtra("im_navigator_from", "maipage_msg_list");
        return intent;
    }
}
