package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;

import java.util.List;

/**
 * The members of a conversation that holds robots, robots among them: a robot is a member of the
 * conversation as a user, so they come from the conversation's own member list.
 */
public final class BotService {
    private static final BotService INSTANCE = new BotService();

    private BotService() {
    }

    public static BotService getInstance() {
        return INSTANCE;
    }

    /** The members from offset, at most count, to the adapter's callback. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void listRobotMembers(String cid, int offset, int count, final CallbackAdapter adapter) {
        IMEngine.getIMService(ConversationService.class).listMembers(new Callback<List<Member>>() {
            @Override
            public void onSuccess(List<Member> members) {
                adapter.onSuccess(members);
            }

            @Override
            public void onException(String code, String reason) {
                adapter.onException(code, reason, null);
            }

            @Override
            public void onProgress(List<Member> members, int progress) {
            }
        }, cid, offset, count);
    }
}
