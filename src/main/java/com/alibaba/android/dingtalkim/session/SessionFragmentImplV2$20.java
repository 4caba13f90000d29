/*
 * Dialog confirm listener that deletes the captured conversation, clearing its unread count first.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

import com.alibaba.wukong.im.Conversation;

final class SessionFragmentImplV2$20 implements DialogInterface.OnClickListener {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;
    final /* synthetic */ Conversation val$conversation;

    SessionFragmentImplV2$20(SessionFragmentImplV2 sessionFragmentImplV2, Conversation conversation) {
        this.val$fragment = sessionFragmentImplV2;
        this.val$conversation = conversation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The reset runs only when the count is above zero: with 3 unread messages,
        // resetUnreadCount is called before remove; with 0, it is skipped and only remove runs.
        if (this.val$conversation.unreadMessageCount() > 0) {
            this.val$conversation.resetUnreadCount();
        }
        this.val$conversation.remove();
    }
}
