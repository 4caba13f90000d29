/*
 * Bubble click listener that hides the input panel and then shows the page scroller.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import unnamed.BubbleHelper;

final class ChatMsgActivity$70 implements BubbleHelper.ItemClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$70(ChatMsgActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // With no page scroller the click does nothing; otherwise the input panel is hidden first,
        // tagged "quickReply", and then the scroller is shown.
        if (this.activity.pageScroller != null) {
            this.activity.hideInputPanel(false, "quickReply");
            this.activity.pageScroller.show();
        }
    }
}
