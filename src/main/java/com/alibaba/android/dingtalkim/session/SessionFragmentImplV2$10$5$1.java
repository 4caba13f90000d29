/*
 * Builds the same burn-chat intent as SessionFragmentImplV2$10$4, but reads the conversation and
 * fragment through its enclosing callback instead of capturing them. SessionFragmentImplV2$10$5
 * creates it on the non-admin path.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class SessionFragmentImplV2$10$5$1 implements IntentRewriter {
    final SessionFragmentImplV2$10$5 this$2;

    SessionFragmentImplV2$10$5$1(SessionFragmentImplV2$10$5 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        intent.putExtra("conversation_id", this.this$2.val$conversation.mConversation.conversationId());
        intent.putExtra("conversation", this.this$2.val$conversation.mConversation);
        intent.putExtra("im_navigator_from", "maipage_msg_list");
        intent.addFlags(67108864);
        intent.putExtra("intent_is_burn_chat", true);
        // The fragment is reached two levels up, through this$2.this$1, so it is the one held by
        // the SessionFragmentImplV2$10 instance.
        SessionFragmentImplV2.openConversation(this.this$2.this$1.fragment, this.this$2.val$conversation.mConversation, intent);
        return intent;
    }
}
