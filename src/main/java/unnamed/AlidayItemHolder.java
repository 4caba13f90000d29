package unnamed;

import android.app.Activity;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.List;

/** The conversation list's row of view type 4 (a festival/holiday conversation), shown as a plain conversation row. */
public final class AlidayItemHolder extends SessionListItem {
    public AlidayItemHolder(Activity activity, AbsListView listView, ConversationActionListener listener, List<DingtalkConversation> conversations) {
        super(activity, listView, listener, conversations, false);
    }
}
