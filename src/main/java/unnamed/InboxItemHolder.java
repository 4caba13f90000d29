package unnamed;

import android.app.Activity;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.List;

/** The conversation list's inbox row (view type 1): a conversation that gathers others, shown as a plain conversation row. */
public final class InboxItemHolder extends SessionListItem {
    public InboxItemHolder(Activity activity, AbsListView listView, ConversationActionListener listener, List<DingtalkConversation> conversations) {
        super(activity, listView, listener, conversations, false);
    }
}
