package com.alibaba.dingtalk.cspace.impl;

import android.content.Context;

import com.alibaba.wukong.im.Conversation;

import unnamed.DataCallback3;

/** A mail attachment to save into a conversation's space. */
final class ConversationFileTask {
    final SpaceInterfaceImpl impl;
    final DataCallback3 callback;
    final Conversation conversation;
    final Context context;
    final String url;
    final String fileName;

    ConversationFileTask(SpaceInterfaceImpl impl, DataCallback3 callback, Conversation conversation, Context context, String url, String fileName) {
        this.impl = impl;
        this.callback = callback;
        this.conversation = conversation;
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }
}
