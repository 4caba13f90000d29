/*
 * Holds, unchanged, what ConversationFileCallback needs to download an attachment, upload it into
 * a conversation's space and report the outcome.
 */
package com.alibaba.dingtalk.cspace.impl;

import android.content.Context;

import com.alibaba.wukong.im.Conversation;

import unnamed.AsyncCallback;

/** A mail attachment to save into a conversation's space. */
final class ConversationFileTask {
    final SpaceInterfaceImpl impl;
    /**
     * May be null; the outcome is then dropped.
     */
    final AsyncCallback callback;
    final Conversation conversation;
    final Context context;
    final String url;
    final String fileName;

    ConversationFileTask(SpaceInterfaceImpl impl, AsyncCallback callback, Conversation conversation, Context context, String url, String fileName) {
        this.impl = impl;
        this.callback = callback;
        this.conversation = conversation;
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }
}
