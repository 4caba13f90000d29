package com.alibaba.dingtalk.cspace.impl;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/** Hands the looked-up conversation to the open task and starts it; the file opens even when the lookup fails. */
final class ConversationOpenCallback implements Callback<Conversation> {
    final ConversationOpenTask task;

    ConversationOpenCallback(ConversationOpenTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        task.conversation = conversation;
        task.start();
    }

    @Override
    public void onException(String code, String reason) {
        task.start();
    }

    @Override
    public void onProgress(Conversation conversation, int progress) {
    }
}
