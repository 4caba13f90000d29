/*
 * Carries an upload's parameters, listener, context and implementation while the conversation's
 * space id is looked up. ConversationSpaceResolveCallback then fills in param.spaceId and starts
 * the upload.
 */
package com.alibaba.dingtalk.cspace.impl;

import android.content.Context;

import unnamed.UploadListener;
import unnamed.UploadParam;

/** An upload that waits for its conversation's space id. */
final class ConversationSpaceResolveTask {
    final SpaceInterfaceImpl impl;
    final UploadParam param;
    final UploadListener listener;
    final Context context;

    ConversationSpaceResolveTask(SpaceInterfaceImpl impl, UploadParam param, UploadListener listener, Context context) {
        this.impl = impl;
        this.param = param;
        this.listener = listener;
        this.context = context;
    }
}
