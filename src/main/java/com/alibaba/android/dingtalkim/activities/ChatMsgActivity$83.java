package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;

/**
 * The chat screen's broadcast receiver, as its split-out pieces (ChatMsgActivity$83$N) name it:
 * ChatMsgReceiver is this receiver and extends it.
 */
abstract class ChatMsgActivity$83 extends BroadcastReceiver {
    final ChatMsgActivity activity;

    ChatMsgActivity$83(ChatMsgActivity activity) {
        this.activity = activity;
    }
}
