/*
 * Adapts a Callback<Conversation> to the space-ID flow. A received conversation is passed with the
 * listener to ConversationSpaceUtils.getSpaceIdAsync. A null conversation, or any reported
 * exception, ends in ConversationResultDispatcher.dispatchError on that same listener.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar8;

public final class ConversationSpaceCallback implements Callback<Conversation> {
    final AsyncCallback<String> listener;

    public ConversationSpaceCallback(final AsyncCallback<String> listener) {
    	this.listener = listener;
    }

    public void onSuccess(final Conversation conversation) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (conversation == null) {
            // A null conversation is turned into an error carrying the localized invalid-result
            // tip, so getSpaceIdAsync never sees null from this callback.
            onException("null result", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_result_tip));
            return;
        }
        ConversationSpaceUtils.getSpaceIdAsync(conversation, listener);
    }

    public void onException(final String errorCode, final String errorMsg) {
        ConversationResultDispatcher.dispatchError(errorCode, errorMsg, listener);
    }

    public void onProgress(final Conversation o, final int progress) {
    }
}
