/*
 * Finds the signed-in user's mail conversation by the id AccountManager gives for the current uid,
 * then pins or unpins it with stayOnTop. stayOnTop reports to the caller's callback. A missing
 * conversation gives NOT_FOUND, and a failed lookup passes on its own code and reason.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/** Pins the signed-in user's mail conversation to the top of the chat list, or unpins it. */
public final class ConversationTopHelper {
    private ConversationTopHelper() {
    }

    /**
     * callback must not be null: the not-found and failure paths call it without a check.
     */
    public static void setStayOnTop(final boolean top, final Callback<Long> callback) {
        // The id is taken from the current uid when this is called, before the lookup starts.
        String cid = AccountManager.getMailConversationId(AppContextHolder.getInstance().runtime.getCurrentUid());
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    callback.onException("NOT_FOUND", "no mail conversation");
                } else {
                    // The same callback goes to stayOnTop, so its result reaches the caller
                    // directly.
                    conversation.stayOnTop(top, callback);
                }
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
    }
}
