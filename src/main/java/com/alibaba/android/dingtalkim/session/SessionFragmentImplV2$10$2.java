/*
 * Prepares a navigation intent for opening a conversation. It always adds the conversation id and
 * the source marker. It adds the full conversation object only on request, and adds a clear-top
 * flag when the URL matches one conversation page. It then passes the intent to
 * SessionFragmentImplV2.openConversation with the outer fragment, so the opening happens inside
 * this rewriter before the intent is returned.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class SessionFragmentImplV2$10$2 implements IntentRewriter {
    final SessionFragmentImplV2$10 this$1;
    final DingtalkConversation val$conversation;
    final boolean val$includeConversation;
    final String val$url;

    SessionFragmentImplV2$10$2(SessionFragmentImplV2$10 this$1, DingtalkConversation dingtalkConversation, boolean includeConversation, String url) {
        this.this$1 = this$1;
        this.val$conversation = dingtalkConversation;
        this.val$includeConversation = includeConversation;
        this.val$url = url;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        intent.putExtra("conversation_id", this.val$conversation.mConversation.conversationId());
        // The full conversation object is attached only when the creator asked for it; otherwise
        // the receiver gets just the id.
        if (this.val$includeConversation) {
            intent.putExtra("conversation", this.val$conversation.mConversation);
        }
        intent.putExtra("im_navigator_from", "maipage_msg_list");
        // Calling equals on the constant means a null url simply skips the flag. 67108864 is
        // Intent.FLAG_ACTIVITY_CLEAR_TOP.
        if ("https://qr.app.example/page/conversation".equals(this.val$url)) {
            intent.addFlags(67108864);
        }
        SessionFragmentImplV2.openConversation(this.this$1.fragment, this.val$conversation.mConversation, intent);
        return intent;
    }
}
