/*
 * Shows the list it is given, held by reference rather than copied, as one row per conversation: a
 * plain text row holding the conversation's title.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * Conversations, one row each with their title, over a list that its owner keeps up to date.
 */
public class SessionListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Conversation> conversations;

    public SessionListAdapter(Context context, List<Conversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for.
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it names a different conversation once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; the built-in one-line item layout's root is a
        // TextView, so the cast holds either way.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(conversations.get(position).title());
        return row;
    }
}
