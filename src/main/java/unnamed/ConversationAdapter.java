/*
 * Backs a ListView of conversations from one in-memory list that getView reads; setConversations
 * replaces it, removeConversation drops one by id, getConversationIds reads the ids back, and each
 * change calls notifyDataSetChanged so the rows redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

/** The conversations a live is linked to: each row shows the conversation's title and its member count. */
public final class ConversationAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter's own copy, never null and holding no null entries, so getView and the id loops
     * need no null checks.
     */
    private final List<Conversation> conversations = new ArrayList<Conversation>();

    public ConversationAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<Conversation> list) {
        // Clearing first means a null or empty argument leaves the list empty; null entries are
        // skipped, so [a, null, b] yields two rows.
        conversations.clear();
        if (list != null) {
            for (Conversation conversation : list) {
                if (conversation != null) {
                    conversations.add(conversation);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void removeConversation(Conversation conversation) {
        for (int i = 0; i < conversations.size(); i++) {
            // Matches by id rather than by reference and stops at the first match; the argument
            // and each listed id must be non-null.
            if (conversations.get(i).conversationId().equals(conversation.conversationId())) {
                conversations.remove(i);
                break;
            }
        }
        // Notifies even when no id matched.
        notifyDataSetChanged();
    }

    /** The listed conversations' ids, in list order (a new list). */
    public ArrayList<String> getConversationIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for (Conversation conversation : conversations) {
            ids.add(conversation.conversationId());
        }
        return ids;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given one, inflating only for new rows.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_live_link_conversation, parent, false);
        Conversation conversation = getItem(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(conversation.title());
        ((TextView) view.findViewById(R.id.tv_count)).setText(String.valueOf(conversation.totalMembers()));
        return view;
    }
}
