/*
 * Continues a ConversationSpaceResolveTask once the conversation's space id arrives: it records
 * the id on the upload parameters and uploads the local file there. Every failure goes to the
 * task's upload listener.
 */
package com.alibaba.dingtalk.cspace.impl;

import android.text.TextUtils;

import unnamed.AsyncCallback;

/** Uploads to the conversation's space once its id is known; a failed lookup fails the upload. */
final class ConversationSpaceResolveCallback implements AsyncCallback<String> {
    final ConversationSpaceResolveTask task;
    final String extension;
    final int messageType;

    ConversationSpaceResolveCallback(ConversationSpaceResolveTask task, String extension, int messageType) {
        this.task = task;
        this.extension = extension;
        this.messageType = messageType;
    }

    @Override
    public void onDataReceived(String spaceId) {
        // A null or empty id fails with code 2012, and no upload starts.
        if (TextUtils.isEmpty(spaceId)) {
            onException("2012", "data error");
            return;
        }
        // Set before the upload starts, so the parameters already name the target space.
        task.param.spaceId = spaceId;
        task.impl.uploadLocalFile(task.context, spaceId, task.param.localPath, task.listener);
    }

    @Override
    public void onException(String code, String reason) {
        task.listener.onError(code, reason);
    }

    @Override
    public void onProgress(String data, int progress) {
    }
}
