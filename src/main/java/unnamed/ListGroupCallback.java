/*
 * Turns the IM service's list of conversations into distinct, non-empty space ids and hands them
 * to the wrapped AsyncCallback. Failures pass through with their code and reason.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

/** Collects the space ids of the local group conversations. */
public final class ListGroupCallback implements Callback<List<Conversation>> {
    final AsyncCallback<List<String>> callback;

    public ListGroupCallback(AsyncCallback<List<String>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<Conversation> conversations) {
        List<String> spaceIds = new ArrayList<String>();
        // A null list still delivers an empty list, never null.
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                String spaceId = ConversationSpaceUtils.getSpaceIdFromConversation(conversation);
                // Ids keep first-seen order and contains() drops repeats, so "a","b","a" yields
                // "a","b".
                if (!TextUtils.isEmpty(spaceId) && !spaceIds.contains(spaceId)) {
                    spaceIds.add(spaceId);
                }
            }
        }
        callback.onDataReceived(spaceIds);
    }

    @Override
    public void onException(String code, String reason) {
        callback.onException(code, reason);
    }
}
