/*
 * Confirms removal of the current conversation from a dialog and then closes the chat. With
 * forceRemoveLocal the removal is asynchronous and the activity finishes only on success.
 * Otherwise remove() is called and the activity finishes at once. A null conversation makes the
 * click do nothing, so the activity stays open.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.Logger4;
import unnamed.AppStringUtils;

final class ChatMsgActivity$50 implements DialogInterface.OnClickListener {
    final ChatMsgActivity activity;
    /**
     * Set when the listener is created; chooses forced local removal over a plain remove().
     */
    final boolean forceRemoveLocal;

    ChatMsgActivity$50(ChatMsgActivity chatMsgActivity, boolean forceRemoveLocal) {
        this.activity = chatMsgActivity;
        this.forceRemoveLocal = forceRemoveLocal;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        if (this.activity.conversation != null) {
            if (this.forceRemoveLocal) {
                // On failure the activity stays open, the error code and reason are shown in a
                // toast and logged with the conversation id, and progress updates are ignored.
                Callback<Void> callback = new Callback<Void>() {
                    @Override
                    public final void onSuccess(Void result) {
                        ChatMsgActivity$50.this.activity.finish();
                    }

                    @Override
                    public final void onProgress(Void result, int progress) {
                    }

                    @Override
                    public final void onException(String code, String reason) {
                        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                        AppUtils.toastError(code, reason);
                        Logger4.log("im", null, AppStringUtils.concat("[ChatMsgActivity] forceRemoveLocal failed, cid:",
                                ChatMsgActivity$50.this.activity.conversation.conversationId(), ",code:", code, ",reason:", reason));
                    }
                };
                // The callback is wrapped by CallbackProxyFactory.proxy together with the activity
                // before being handed to forceRemoveFromLocal.
                this.activity.conversation.forceRemoveFromLocal(CallbackProxyFactory.proxy(callback, Callback.class, this.activity));
            } else {
                this.activity.conversation.remove();
                this.activity.finish();
            }
        }
    }
}
