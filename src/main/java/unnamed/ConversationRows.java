package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.List;

/**
 * The rows of a conversation list: each row's holder comes from {@link ConversationViewHolderFactory}
 * by the conversation's display type, is kept in the row's tag and reused while the type stays.
 */
public final class ConversationRows {
    private ConversationRows() {
    }

    public static View getView(Activity activity, AbsListView listView, ConversationActionListener listener,
                               List<DingtalkConversation> conversations, int position, View convertView) {
        DingtalkConversation conversation = conversations.get(position);
        int viewType = conversation.displayType;
        ConversationViewHolder holder = convertView != null && convertView.getTag() instanceof ConversationViewHolder
                ? (ConversationViewHolder) convertView.getTag() : null;
        if (holder == null || holder.viewType != viewType) {
            holder = ConversationViewHolderFactory.createHolder(viewType, activity, listView, listener, conversations, false);
            holder.viewType = viewType;
            convertView = holder.createView(LayoutInflater.from(activity));
            convertView.setTag(holder);
        }
        holder.setPosition(position);
        holder.setConversation(conversation);
        holder.onBindConversation(conversation);
        return convertView;
    }
}
