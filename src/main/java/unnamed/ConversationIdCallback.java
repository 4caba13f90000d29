/*
 * Chains two lookups: a found conversation is passed to ConversationSpaceUtils.getSpaceIdAsync,
 * whose space id or error goes to the same listener.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/** Looks up a conversation's space id once the conversation is found. */
public final class ConversationIdCallback implements Callback<Conversation> {
    final AsyncCallback<String> listener;

    public ConversationIdCallback(AsyncCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        // A null conversation is reported as error "2012" instead of being passed on.
        if (conversation == null) {
            listener.onException("2012", "data error");
            return;
        }
        ConversationSpaceUtils.getSpaceIdAsync(conversation, listener);
    }

    @Override
    public void onException(String code, String reason) {
        // Lookup errors reach the listener unchanged.
        listener.onException(code, reason);
    }
}
