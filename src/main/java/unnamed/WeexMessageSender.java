/*
 * Sends text with member mentions into a conversation named by its id, through one shared
 * instance. It first looks the conversation up with the IM conversation service; when that lookup
 * answers, it hands the text and mentions to MessageSender. A failed lookup or a missing
 * conversation is only logged.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.Map;

/** Sends the text that a page (such as a group's welcome card) asks for into the conversation, mentioning the given members. */
public final class WeexMessageSender {
    private static final WeexMessageSender INSTANCE = new WeexMessageSender();

    private WeexMessageSender() {
    }

    public static WeexMessageSender getInstance() {
        return INSTANCE;
    }

    public void sendCustomMessage(String cid, final String content, final Map<Long, String> atOpenIds) {
        // The lookup answers asynchronously, so this method returns before anything is sent and
        // never reports to the caller whether sending happened.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A lookup that succeeds without a conversation sends nothing; it is only logged.
                if (conversation == null) {
                    ChatLogger.log("WeexMessageSender", "conversation not found");
                    return;
                }
                new MessageSender(conversation).sendText(content, atOpenIds, null);
            }

            @Override
            public void onException(String code, String reason) {
                ChatLogger.log("WeexMessageSender", AppStringUtils.concat("get conversation failed: ", code, " ", reason));
            }
        }, cid);
    }
}
