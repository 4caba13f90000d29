/*
 * Runnable that clears the stored bills of the activity's conversation, reading the conversation
 * field when it runs rather than when it was built.
 */
package com.alibaba.android.dingtalkim.activities;

import unnamed.BillDataHelper;

final class ChatMsgActivity$58 implements Runnable {
    final ChatMsgActivity activity;

    ChatMsgActivity$58(ChatMsgActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {

        BillDataHelper.clearBills(this.activity.conversation);
    }
}
