package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A list row made from a layout, kept in the row's tag so that a recycled row finds its views again. */
public final class ListViewHolder {

    public final View itemView;
    public int position;
    private final SparseArray<View> views = new SparseArray<View>();

    private ListViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /** The holder of the recycled row, else of a new row made from the layout. */
    public static ListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ListViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ListViewHolder) {
            holder = (ListViewHolder) convertView.getTag();
        } else {
            holder = new ListViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
            holder.itemView.setTag(holder);
        }
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
