/*
 * Load listener for the chat message list that forwards each paging request to the activity,
 * starting from the activity's pending offset each time.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.pnf.dex2jar1;

final class ChatMsgActivity$8 implements ChatMsgListView.LoadListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$8(ChatMsgActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onLoadPrevious() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.loadPreMessages(this.activity.getPendingOffset());
    }

    @Override
    public final void onPreload() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Preloading goes through the general loadMessages path with the reason "list_pre_load",
        // while earlier and later pages use their own loaders.
        this.activity.loadMessages(this.activity.getPendingOffset(), "list_pre_load");
    }

    @Override
    public final void onLoadNext() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.loadNextMessages(this.activity.getPendingOffset());
    }
}
