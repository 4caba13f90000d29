/*
 * Shows each conversation of the given list as one row with its title, using the platform's
 * one-line list item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.List;

/** The conversations of a folder on its settings screen, one title a row. */
public class CategorySettingAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so changes to the caller's list show the next time the adapter redraws.
     */
    private final List<DingtalkConversation> conversations;

    public CategorySettingAdapter(Context context, List<DingtalkConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id, so an id follows the position rather than the
        // conversation when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; the root of simple_list_item_1 is a
            // TextView, which the cast below relies on.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // A null entry shows an empty row.
        DingtalkConversation item = conversations.get(position);
        ((TextView) convertView).setText(item == null ? "" : item.title);
        return convertView;
    }
}
