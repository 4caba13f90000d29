/*
 * Rewrites the Intent used to open a chat. It adds the source tag "cmail", the conversation id and
 * the conversation object captured by MsgForwardActivity$22.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class MsgForwardActivity$22$1 implements IntentRewriter {
    final MsgForwardActivity$22 parent;

    MsgForwardActivity$22$1(MsgForwardActivity$22 toParent) {
        this.parent = toParent;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        intent.putExtra("im_navigator_from", "cmail");
        intent.putExtra("conversation_id", this.parent.val$conversationId);
        intent.putExtra("conversation", this.parent.val$conversation);
        // addFlags keeps any flags already set. The same intent object that came in is returned.
        intent.addFlags(67108864);
        return intent;
    }
}
