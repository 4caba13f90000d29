package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items: its rows are the items in order. Subclasses make the
 * rows' views; the items are set, replaced or extended here.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    /** The items; {@link #dataList} is the same list under the name that some adapters use. */
    protected List items;
    protected List<T> dataList;

    public BaseListAdapter() {
    }

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The items become the given list (null: none), and the rows are redrawn. */
    @SuppressWarnings("unchecked")
    public void setItems(List<T> list) {
        items = list;
        dataList = list;
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        setItems(list);
    }

    public void setPostList(List list) {
        setItems(list);
    }

    /** The items are extended by the given ones. */
    @SuppressWarnings("unchecked")
    public void appendData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (items == null) {
            setItems(new ArrayList<T>(list));
            return;
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** The key that tells an item apart from the others; none unless the adapter gives one. */
    public String getItemKey(Object data) {
        return null;
    }
}
