package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

/** Where the chat's group bill (collecting money in a group) can open. */
public final class GroupBillHelper {
    private GroupBillHelper() {
    }

    /**
     * True when the group bill entry only shows as a feature in this chat and opens no page: a
     * group bill is kept by a group conversation (type 2), so any other chat, or none, gives true.
     */
    public static boolean isGroupBillShown(Activity activity, Conversation conversation) {
        return conversation == null || conversation.type() != 2;
    }
}
