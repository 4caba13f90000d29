/*
 * Wraps the IM service's asynchronous getConversation so that callers get one callback with either
 * the conversation or null.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/** Fetches one conversation by its id from the IM service and hands it to its listener (null when none). */
public final class ConversationFetcher {
    public interface OnConversationFetchedListener {
        void onConversationFetched(Conversation conversation);
    }

    private ConversationFetcher() {
    }

    public static void fetch(String conversationId, final OnConversationFetchedListener listener) {
        // With no listener the result would go nowhere, so no request is made.
        if (listener == null) {
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                listener.onConversationFetched(conversation);
            }

            @Override
            public void onException(String code, String reason) {
                // Failure is reported as null, the same as no result, so the code and reason are
                // dropped.
                listener.onConversationFetched(null);
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }
}
