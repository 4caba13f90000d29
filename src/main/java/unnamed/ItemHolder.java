package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The views of one list row. A row view is reused when it was made from the same layout;
 * looked-up child views are remembered.
 */
public class ItemHolder {
    public final View itemView;
    public final int layoutId;
    public int position;
    /** A size that the row reports to a scroll indicator, in pixels. */
    public int value;
    private final SparseArray<View> views = new SparseArray<View>();

    ItemHolder(View itemView, int layoutId, int position) {
        this.itemView = itemView;
        this.layoutId = layoutId;
        this.position = position;
        itemView.setTag(this);
    }

    /** The holder of the reusable row, or of a new row inflated from the layout. */
    public static ItemHolder create(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) convertView.getTag();
            if (holder.layoutId == layoutId) {
                holder.position = position;
                return holder;
            }
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemHolder(view, layoutId, position);
    }

    public View findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
