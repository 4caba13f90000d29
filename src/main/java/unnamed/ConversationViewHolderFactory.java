/*
 * Picks the row holder class for a conversation-list view type and builds it with the shared
 * activity, list view, listener and conversations list.
 */
package unnamed;

import android.app.Activity;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.List;

public final class ConversationViewHolderFactory {
    public static final ConversationViewHolder createHolder(int viewType,
             Activity activity,
             AbsListView abslistView,
             ConversationActionListener listener,
             List<DingtalkConversation> conversations,
             boolean isConvListSecondaryTone){
        final ConversationViewHolder holder;
        switch (viewType){
            // Types 1 and 4 use four-argument constructors that do not receive
            // isConvListSecondaryTone.
            case 1:
                holder = new InboxItemHolder(activity, abslistView, listener, conversations);
                break;
            case 4:
                holder = new AlidayItemHolder(activity, abslistView, listener, conversations);
                break;
            case 5:
                holder = new SyntheticBoardItemHolder(activity, abslistView, listener, conversations, isConvListSecondaryTone);
                break;
            // Type 6 builds the recommendation header and type 7 a recommended single-chat row.
            case 6:
                holder = new ChatRecommendHeaderHolder(activity, abslistView, listener, conversations, isConvListSecondaryTone);
                break;
            case 7:
                holder = new ChatRecommendItemHolder(activity, abslistView, listener, conversations, isConvListSecondaryTone);
                break;
            // Any view type not listed, including 0, 2 and 3, gets the standard SessionListItem
            // row.
            default:
                holder = new SessionListItem(activity, abslistView, listener, conversations, isConvListSecondaryTone);
                break;
        }
        return holder;
    }
}
