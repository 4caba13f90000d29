/*
 * Holds its own copy of the conversations and draws each as a plain title row, or as a checkable
 * row when selectedRecipients is set. A row's picked state is read from selectedRecipients by
 * conversation id. isEnabled and getView both use isDisabled, so a full chooser blocks taps and
 * greys rows alike. Set selectedRecipients and countLimit before the list draws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.view.MessageRecipientsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversations, one row each with their title. In a chooser (selectedRecipients set) each row is
 * checked when picked, and, once the limit is reached, those not picked are disabled.
 */
public class ConversationListAdapter extends BaseAdapter {
    public MessageRecipientsView selectedRecipients;
    /**
     * Only a value above zero limits picks; zero or less never disables a row.
     */
    public int countLimit;
    private final Context context;
    private final List<DingtalkConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<DingtalkConversation> list) {
        // The caller's list is copied, so later changes to it show only after another call; null
        // empties the list.
        conversations.clear();
        if (list != null) {
            conversations.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The conversation of the list with this id, or null. */
    public Object findItemById(String cid) {
        for (DingtalkConversation conversation : conversations) {
            // A null cid matches no row, so the result is null.
            if (cid != null && cid.equals(ConversationUtils.getConversationId(conversation))) {
                return conversation;
            }
        }
        return null;
    }

    public boolean isSelected(DingtalkConversation conversation) {
        String cid = ConversationUtils.getConversationId(conversation);
        return selectedRecipients != null && cid != null && selectedRecipients.containsRecipient(cid);
    }

    /** Not pickable: the chooser is full and this one isn't picked. */
    public boolean isDisabled(DingtalkConversation conversation) {
        // With countLimit 3 and 3 recipients, every unpicked row is disabled while the 3 picked
        // rows stay enabled; with 2 recipients none is.
        return selectedRecipients != null && countLimit > 0
                && selectedRecipients.getRecipientList().size() >= countLimit && !isSelected(conversation);
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever setConversations reorders the rows.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isDisabled(conversations.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DingtalkConversation conversation = conversations.get(position);
        if (selectedRecipients == null) {
            // A recycled row is cast to the layout of the current mode, so every row must come
            // from the same mode.
            TextView row = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
            row.setText(conversation.title);
            return row;
        }
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        row.setText(conversation.title);
        row.setChecked(isSelected(conversation));
        row.setEnabled(!isDisabled(conversation));
        return row;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
