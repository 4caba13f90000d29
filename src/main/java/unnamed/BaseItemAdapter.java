/*
 * Shows a copied list of items in a list view, every row inflated from one layout. getView makes a
 * row and its ItemHolder once, keeps the holder in the row's tag, and reuses both when the list
 * recycles the row; the subclass's bindView then fills the row for its item. setData replaces the
 * items and redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter whose rows all use one layout; a subclass binds each item to its row's views. */
public abstract class BaseItemAdapter extends BaseAdapter {

    /** The views of one row, found once. */
    public static final class ItemHolder {
        public final View itemView;
        private final android.util.SparseArray<View> views = new android.util.SparseArray<>();

        ItemHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int id) {
            // Each id is looked up once per row; later calls return the cached view.
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return (T) v;
        }
    }

    protected final Context context;
    private final int itemLayoutId;
    private final List<Object> data = new ArrayList<>();

    public BaseItemAdapter(Context context, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * The items are copied, so later changes to the caller's list don't show until setData runs
     * again; null leaves the list empty.
     */
    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    protected abstract void bindView(ItemHolder holder, Object item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it doesn't follow an item when setData reorders the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set below, since only this adapter makes
            // rows.
            holder = (ItemHolder) convertView.getTag();
        }
        bindView(holder, data.get(position));
        return convertView;
    }
}
