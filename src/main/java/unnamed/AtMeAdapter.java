/*
 * Shows the mentioning messages as list rows and keeps the state a row needs from outside its
 * message. setMessages or appendMessages fills the list, and getView binds each row through
 * updateItemView. holderMap links a message id to the holder now on screen for it, so a single row
 * can be rebound. readMessageIds and historyMessageId are set from outside and read on the next
 * bind. setMessages does not notify the list, so the caller must refresh it afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.dingtalkim.adapters.AtMeListViewHolder;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The messages that mention the user, one row each: the conversation, the text and an unread dot;
 * the row of the history anchor starts the messages read before.
 */
public class AtMeAdapter extends BaseAdapter {
    /**
     * Id of the row that gets the history marker; no row shows it while this matches no message
     * id.
     */
    public long historyMessageId;
    /**
     * Ids marked read here, so a row loses its unread dot even while its message still reports
     * unread.
     */
    public final Set<Long> readMessageIds = new HashSet<>();
    /**
     * Only rows now bound appear here, because getView drops a reused holder's old id before
     * adding the new one.
     */
    public final Map<Long, AtMeListViewHolder> holderMap = new HashMap<>();
    private final Context context;
    private final List<Message> messages = new ArrayList<>();

    public AtMeAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<Message> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
    }

    public void appendMessages(List<Message> list) {
        messages.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only records the id; the row changes at its next bind.
     */
    public void markRead(long messageId) {
        readMessageIds.add(messageId);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).messageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AtMeListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_at_me_message, parent, false);
            holder = new AtMeListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AtMeListViewHolder) convertView.getTag();
            // A recycled holder still carries its previous message id; without this the map would
            // keep a stale entry pointing at a row now showing another message.
            holderMap.remove(holder.messageId);
        }
        Message message = messages.get(position);
        holder.messageId = message.messageId();
        holderMap.put(holder.messageId, holder);
        updateItemView(holder, message, position);
        return convertView;
    }

    public void updateItemView(AtMeListViewHolder holder, Message message, int position) {
        holder.historyView.setVisibility(message.messageId() == historyMessageId ? View.VISIBLE : View.GONE);
        holder.titleView.setText(message.conversation() != null ? message.conversation().title() : null);
        MessageContent content = message.messageContent();
        holder.contentView.setText(content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text() : null);
        // A row counts as read if either source says so: the message's own flag or a local mark.
        boolean read = message.isRead() || readMessageIds.contains(message.messageId());
        // INVISIBLE rather than GONE, so the row keeps its layout whether or not the dot shows.
        holder.unreadView.setVisibility(read ? View.INVISIBLE : View.VISIBLE);
    }
}
