/*
 * Shows reply texts as rows whose tap sends that text into the given conversation; the adapter
 * keeps the list it was given and reads it on each count and bind.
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

import java.util.List;

/** The thank-you replies under a picked red packet: a tap sends the reply to the packet's conversation. */
public final class ReplyAdapter extends BaseAdapter {
    private final Context context;
    private final Conversation conversation;
    private final List<String> texts;

    public ReplyAdapter(Context context, Conversation conversation, List<String> texts) {
        this.context = context;
        this.conversation = conversation;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return texts == null ? 0 : texts.size();
    }

    @Override
    public String getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast needs the layout's root to be a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_redpackets_reply, parent, false));
        final String text = getItem(position);
        view.setText(text);
        // The listener is set again on every bind, so a recycled row sends its current text rather
        // than the text of the position it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketReplyHelper.sendReplyText(conversation, 0L, text);
            }
        });
        return view;
    }
}
