package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Sorts the conversations a forward may go to into what the picker shows. */
public final class ConversationGrouper {
    private ConversationGrouper() {
    }

    /**
     * Keeps the conversations of the scope's types (a mask of Conversation.TYPE_*; 0 keeps every
     * type; the choose mode keeps all of them), none of the excluded ids, and what the filter
     * leaves; each kept one goes, for display, into shown and byId, and a single chat's peer into
     * peerUids. Mail threads go into mail (the conversations hold none).
     */
    public static void group(List<Conversation> conversations, int mode, Collection<String> excludedIds, int scope,
                             IMInterface.ConversationFilter filter, List<DingtalkConversation> shown, List<Long> peerUids,
                             Map<String, DingtalkConversation> byId, List<DingtalkConversation> mail) {
        if (conversations == null) {
            return;
        }
        List<Conversation> kept = new ArrayList<>();
        for (Conversation c : conversations) {
            if (c == null || (excludedIds != null && excludedIds.contains(c.conversationId()))) {
                continue;
            }
            if (scope != 0 && (c.type() & scope) == 0) {
                continue;
            }
            kept.add(c);
        }
        if (filter != null) {
            filter.filter(kept);
        }
        for (Conversation c : kept) {
            DingtalkConversation display = DingtalkConversation.castToDisplay(c);
            if (display == null || byId.containsKey(c.conversationId())) {
                continue;
            }
            shown.add(display);
            byId.put(c.conversationId(), display);
            if (c.type() == Conversation.TYPE_SINGLE) {
                long peer = ConversationUtils.getPeerUid(c.conversationId());
                if (peer > 0) {
                    peerUids.add(peer);
                }
            }
        }
        if (filter != null) {
            filter.filterDisplay(shown);
        }
    }
}
