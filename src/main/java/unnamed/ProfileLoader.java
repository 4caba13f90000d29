/*
 * Collects the peers of the single chats among the given conversations and asks the contact
 * service for their profiles, handing the caller's callback straight to it. Only a list with no
 * usable peer is answered here, without asking the service.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Loads the people behind conversations before they are shown. */
public final class ProfileLoader {
    private ProfileLoader() {
    }

    /** Fetches the profiles of the single chats' peers; with none, the callback hears an empty list. */
    @SuppressWarnings("unchecked")
    public static void fetchSingleChatUserProfiles(List<DingtalkConversation> conversations, AsyncCallback callback) {
        List<Long> uids = new ArrayList<>();
        if (conversations != null) {
            for (DingtalkConversation display : conversations) {
                Conversation c = display == null ? null : display.mConversation;
                if (c != null && c.type() == Conversation.TYPE_SINGLE) {
                    long peer = ConversationUtils.getPeerUid(c.conversationId());
                    // Only positive peer uids are kept, each once: two chats with the same peer
                    // add one uid.
                    if (peer > 0 && !uids.contains(peer)) {
                        uids.add(peer);
                    }
                }
            }
        }
        // With no uid the service is never called, and a null callback is simply skipped.
        if (uids.isEmpty()) {
            if (callback != null) {
                callback.onDataReceived(Collections.emptyList());
            }
            return;
        }
        ContactInterface.getInstance().getUserProfiles(uids, callback);
    }
}
