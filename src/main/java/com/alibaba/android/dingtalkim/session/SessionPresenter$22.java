/*
 * Listener that takes a fetched conversation and passes it to the presenter's showConversations as
 * a one-element list.
 */
package com.alibaba.android.dingtalkim.session;

import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationFetcher;

final class SessionPresenter$22 implements ConversationFetcher.OnConversationFetchedListener {
    final /* synthetic */ SessionPresenter this$0;

    SessionPresenter$22(SessionPresenter sessionPresenter) {
        this.this$0 = sessionPresenter;
    }

    @Override
    public final void onConversationFetched(Conversation conversation) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null result is ignored, so showConversations is never called from here with an empty
        // list.
        if (conversation != null) {
            List<Conversation> conversations = new ArrayList<>();
            conversations.add(conversation);
            this.this$0.showConversations(conversations);
        }
    }
}
