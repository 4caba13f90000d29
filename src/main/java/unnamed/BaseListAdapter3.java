/*
 * Keeps a typed item list behind an Android list adapter. Count and items come from that list, and
 * setData redraws the list. Subclasses supply getView and read items directly.
 */
package unnamed;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter3<T> extends BaseAdapter {

    protected Activity activity;
    protected List<T> items;

    public BaseListAdapter3(Activity activity) {
        this.activity = activity;
        items = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies itemList into the adapter's own list instead of keeping the caller's reference, so
     * later changes to the argument do not reach the adapter. A null argument just empties the
     * list.
     */
    public void setData(List<T> itemList) {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<T>();
        }
        if (itemList != null) {
            items.addAll(itemList);
        }

        notifyDataSetChanged();
    }

}
