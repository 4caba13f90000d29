/*
 * Panel listener that, when the panel is shown, hides the page scroller and the bubble helper if
 * they exist.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import unnamed.PanelView;

final class ChatMsgActivity$69 implements PanelView.PanelListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$69(ChatMsgActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onShown() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Each helper may be null and is checked on its own; pageScroller.hide receives true.
        if (this.activity.pageScroller != null) {
            this.activity.pageScroller.hide(true);
        }
        if (this.activity.bubbleHelper != null) {
            this.activity.bubbleHelper.hide();
        }
    }
}
