/*
 * Binds the base list adapter's group conversations to rows, each showing its title passed through
 * TextHighlighter. A given row is reused, and a new one is inflated only when none is passed in.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.rimet.R;

/** The group conversations to pick from: a row per group with its title (search matches highlighted). */
public class GroupConversationAdapter extends BaseListAdapter<DingtalkConversation> {

    public GroupConversationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_conversation, parent, false);
        }
        // A null item clears the title text instead of throwing, so a recycled row does not keep
        // an earlier group's name.
        DingtalkConversation conversation = (DingtalkConversation) getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_group_name))
                .setText(conversation == null ? null : TextHighlighter.highlight(context, conversation.title));
        return convertView;
    }
}
