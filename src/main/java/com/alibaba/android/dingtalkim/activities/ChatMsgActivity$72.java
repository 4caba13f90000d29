/*
 * Menu click callback that shows the page scroller if one exists and does nothing otherwise;
 * unlike ChatMsgActivity$70, it does not hide the input panel first.
 */
package com.alibaba.android.dingtalkim.activities;

import unnamed.RetailChatMenuPresenter;

final class ChatMsgActivity$72 implements RetailChatMenuPresenter.ClickCallback {
    final ChatMsgActivity activity;

    ChatMsgActivity$72(ChatMsgActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick() {

        if (this.activity.pageScroller != null) {
            this.activity.pageScroller.show();
        }
    }
}
