/*
 * Fills a ListView with one row per contact from the list the caller passes in, which the adapter
 * keeps as is. Each row layout is inflated once and then reused through a ViewHolder stored as the
 * row's tag. getView writes the texts, hides an empty subtitle or description, and sets the check
 * box from the item's visible flag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import java.util.List;

/**
 * The contacts of the contact check at sign-in: one row each with its texts and a check box that
 * shows whether it is picked. The list is the caller's own, so its changes show after
 * notifyDataSetChanged.
 */
public class VerifyContactAdapter extends BaseAdapter {
    private final Context context;
    private final List<TextHolder> contacts;
    private final ListView listView;

    public VerifyContactAdapter(Context context, List<TextHolder> contacts, ListView listView) {
        this.context = context;
        this.contacts = contacts;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows. getItem and getView both expect a non-null list, but with
        // zero rows the ListView should not ask for any position.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_verify_contact, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_verify_contact);
            holder.title = (TextView) convertView.findViewById(R.id.tv_verify_contact_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_verify_contact_subtitle);
            holder.description = (TextView) convertView.findViewById(R.id.tv_verify_contact_desc);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookups are skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        TextHolder item = contacts.get(position);
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);
        // GONE collapses the empty line. The visibility is set on every bind because a recycled
        // row may still hold the previous contact's setting.
        holder.subtitle.setVisibility(item.subtitle == null || item.subtitle.length() == 0 ? View.GONE : View.VISIBLE);
        holder.description.setText(item.description);
        holder.description.setVisibility(item.description == null || item.description.length() == 0 ? View.GONE : View.VISIBLE);
        // The check box is set on every bind so that a recycled row does not show the previous
        // contact's state.
        holder.checkBox.setChecked(item.visible);
        return convertView;
    }

    /** The views of one row; the row keeps it as its tag. */
    public static class ViewHolder {
        public CheckBox checkBox;
        public TextView title;
        public TextView subtitle;
        public TextView description;
    }
}
