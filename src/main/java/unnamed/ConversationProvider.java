/*
 * Contract for objects that supply a Conversation through getConversation2().
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;

public interface ConversationProvider {
    Conversation getConversation2();
}
