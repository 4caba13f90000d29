/*
 * Treats a conversation as a track conversation when its tag is 4; a null conversation yields
 * false.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * Track conversation utils
 */
public final class TrackConversationUtils {

    public static boolean isTrackConversation(Conversation conversation){

        if (conversation != null && conversation.tag() == 4) {
            return true;
        }
        return false;
    }
}
