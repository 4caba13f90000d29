package com.alibaba.android.rimet.biz.home.activity;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import unnamed.TodoCountCache;

final class HomeActivity$61$1 implements IntentRewriter {
    final Conversation conversation;
    final HomeActivity$61 owner;

    HomeActivity$61$1(HomeActivity$61 owner, Conversation conversation) {
        this.owner = owner;
        this.conversation = conversation;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        intent.putExtra("conversation_id", this.owner.conversationId);
        intent.putExtra("conversation", this.conversation);
        boolean hasTodos = false;
        // The tab index depends on the cached count: a count of 3 gives index 0, while a count of
        // 0 gives index 1.
        if (TodoCountCache.getInstance().getTodoCount(Long.valueOf(this.owner.org.orgId)) > 0) {
            hasTodos = true;
        }
        intent.putExtra("todo_check_tab_index", hasTodos ? 0 : 1);
        return intent;
    }
}
