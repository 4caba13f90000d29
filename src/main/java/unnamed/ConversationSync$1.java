/*
 * Runs once the picked conversations are loaded. It builds one share request for the live
 * identified by sync.cid and sync.liveUuid, with one target for each non-null conversation,
 * holding that conversation's id and title. The request goes to LiveApi with no callback, and a
 * failed lookup is only logged.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

/** The picked conversations were found: the live is shared to each of them through the live server. */
public final class ConversationSync$1 implements Callback<List<Conversation>> {
    final ConversationSync sync;

    public ConversationSync$1(ConversationSync sync) {
        this.sync = sync;
    }

    @Override
    public void onSuccess(List<Conversation> conversations) {
        // A null or empty result sends no share request at all.
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        QueryLiveSettingsRequest request = new QueryLiveSettingsRequest();
        request.cid = sync.cid;
        request.liveUuid = sync.liveUuid;
        request.targets = new ArrayList<ShareTarget>();
        for (Conversation conversation : conversations) {
            // Null entries are skipped, so there can be fewer targets than conversations.
            if (conversation != null) {
                ShareTarget target = new ShareTarget();
                target.cid = conversation.conversationId();
                target.nickname = conversation.title();
                request.targets.add(target);
            }
        }
        // Sent without a callback, so whether the share succeeded is not reported here.
        LiveApi.getInstance().shareTo(request, null);
    }

    @Override
    public void onException(String code, String reason) {
        LiveLogger.log("sync live to conversations failed ", code, reason);
    }

    @Override
    public void onProgress(List<Conversation> conversations, int progress) {
    }
}
