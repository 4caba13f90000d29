package unnamed;

import android.app.Activity;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.List;

/** The conversation list's row of view type 5 (a board that sums several conversations up), shown as a plain conversation row. */
public final class SyntheticBoardItemHolder extends SessionListItem {
    public SyntheticBoardItemHolder(Activity activity, AbsListView listView, ConversationActionListener listener, List<DingtalkConversation> conversations, boolean isConvListSecondaryTone) {
        super(activity, listView, listener, conversations, isConvListSecondaryTone);
    }
}
