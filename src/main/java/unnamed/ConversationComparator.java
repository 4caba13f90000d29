/*
 * Orders conversations by ConversationListUtil.compareLevel and uses compareTime only to break
 * ties, after handling identical and null arguments; compare just casts its raw Object arguments.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;

import java.util.Comparator;

public final class ConversationComparator implements Comparator {

    @Override
    public final int compare(Object conv1, Object conv2) {
        return compareConversations((Conversation) conv1, (Conversation) conv2);
    }

    public static int compareConversations(Conversation conv1, Conversation conv2) {
        if (conv1 == conv2) {
            return 0;
        } else if (conv1 == null || conv2 == null) {
            // A null conv1 gives -1 and a null conv2 gives 1, so nulls sort first.
            return (conv2 != null) ? -1 : 1;
        }
        int priority = 0;
        priority = ConversationListUtil.compareLevel(conv1, conv2);
        if (priority == 0) {  //在相同优先级的情况下比较时间
            priority = ConversationListUtil.compareTime(conv1, conv2);
        }

        return priority;
    }
}
