/*
 * Grid cell holder for a synced entry: a vertical item that passes false as the base holder's last
 * argument, where GridDirtyHolder passes true.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.dingtalk.cspace.widget.CsRecyclerViewAdapter;

/** A grid cell of a synced entry. */
public class GridStandardHolder extends DentryHolder {

    private GridStandardHolder(ViewGroup parent) {
        super(parent, LinearLayout.VERTICAL, false);
    }

    /**
     * The view type and listener are not used, and each call makes a new holder.
     */
    public static GridStandardHolder create(ViewGroup parent, int viewType, CsRecyclerViewAdapter.OnItemListener listener) {
        return new GridStandardHolder(parent);
    }
}
