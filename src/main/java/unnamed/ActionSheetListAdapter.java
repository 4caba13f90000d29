/*
 * A BaseAdapter form of the action-sheet rows, for sheets that take a plain list adapter. The
 * constructor copies the items once. getView reuses a row only when its tag holds an
 * ActionSheetItemHolder; otherwise it inflates a new row, tags it with a fresh holder, and then
 * binds the item at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an action sheet built with DtActionSheet.Builder.setAdapter: a list adapter with
 * one action-sheet row per DtActionSheetItemBuilder (the same row as ActionSheetAdapter's).
 */
public class ActionSheetListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A private copy: later changes to the caller's list do not show here, and a null list leaves
     * the adapter empty.
     */
    private final List<DtActionSheetItemBuilder> items = new ArrayList<>();

    public ActionSheetListAdapter(Context context, List<DtActionSheetItemBuilder> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An index out of range gives null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The item list never changes after construction, so the position is a stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActionSheetItemHolder holder;
        // A recycled view without this holder tag, such as one from another layout, is not reused.
        if (convertView == null || !(convertView.getTag() instanceof ActionSheetItemHolder)) {
            // The row is inflated against the parent without being attached, so the parent's
            // layout parameters apply and the list view adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout._ui_private_action_sheet_item_layout, parent, false);
            holder = new ActionSheetItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ActionSheetItemHolder) convertView.getTag();
        }
        holder.onBindData(items.get(position));
        return convertView;
    }
}
