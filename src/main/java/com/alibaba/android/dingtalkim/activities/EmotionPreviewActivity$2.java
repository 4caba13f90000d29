/*
 * Fetches the message a sticker was sent in, in two steps, and reports the outcome to one
 * EmotionPreviewActivity$2$1 listener. The activity's conversationId is looked up through
 * ConversationService, then messageId inside that conversation. A found message goes to
 * onDataReceived, and any failure goes to onException.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

/** Starts a sticker report: finds the message the sticker was sent in; EmotionPreviewActivity$2$1 hears it. */
final class EmotionPreviewActivity$2 implements Runnable {
    final EmotionPreviewActivity this$0;

    EmotionPreviewActivity$2(EmotionPreviewActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void run() {
        // One listener is created up front and shared by both nested callbacks, so either lookup
        // reports to the same place.
        final EmotionPreviewActivity$2$1 found = new EmotionPreviewActivity$2$1(this);
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation is not an exception from the service, so it is turned into a
                // NOT_FOUND error carrying the id; otherwise the listener would never hear back.
                if (conversation == null) {
                    found.onException("NOT_FOUND", "no conversation " + this$0.conversationId);
                    return;
                }
                // The message lookup starts only inside the conversation's success, so the two
                // calls always run in this order.
                conversation.getMessage(this$0.messageId, new Callback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        found.onDataReceived(message);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        found.onException(code, reason);
                    }

                    @Override
                    public void onProgress(Message data, int progress) {
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                found.onException(code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, this$0.conversationId);
    }
}
