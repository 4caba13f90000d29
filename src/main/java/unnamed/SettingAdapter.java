/*
 * Backs the calendar drawer's folder list with the public items list; getView builds each row in
 * code and leaves binding and tap handling to a SettingViewHolder kept in the row's tag, which
 * reads the three listeners held here.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The calendar drawer's folder list: group headers and folders with their checks. */
public class SettingAdapter extends BaseAdapter {
    /**
     * Callers fill and change this list directly; each position indexes into it.
     */
    public final List<SettingItem> items = new ArrayList<>();
    final Activity activity;
    final FolderCheckListener folderCheckListener;
    final GroupClickListener groupClickListener;
    final FolderClickListener folderClickListener;

    public SettingAdapter(Activity activity, FolderCheckListener folderCheckListener, GroupClickListener groupClickListener,
            FolderClickListener folderClickListener) {
        this.activity = activity;
        this.folderCheckListener = folderCheckListener;
        this.groupClickListener = groupClickListener;
        this.folderClickListener = folderClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SettingViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView nameView = new TextView(activity);
            // Width 0 with weight 1 gives the name all the width the checkbox leaves.
            row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setId(R.id.checkbox);
            row.addView(checkBox);
            holder = new SettingViewHolder(this, nameView, checkBox);
            // Set once per new row; because the holder is rebound on reuse, the click reports the
            // checked state for whatever item the row shows now.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.onCheckChanged();
                }
            });
            // Stored so the recycled branch below can fetch the same holder.
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (SettingViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, resetting the text, checkbox visibility and check
        // from the item.
        holder.bind(items.get(position));
        return convertView;
    }
}
