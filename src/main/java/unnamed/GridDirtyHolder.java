/*
 * Grid cell holder for an entry not yet synced: a vertical item that passes true as the base
 * holder's last argument, where GridStandardHolder passes false.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.dingtalk.cspace.widget.CsRecyclerViewAdapter;

/** A grid cell of an entry not yet synced. */
public class GridDirtyHolder extends DentryHolder {

    private GridDirtyHolder(ViewGroup parent) {
        super(parent, LinearLayout.VERTICAL, true);
    }

    /**
     * The view type and listener are not used, and each call makes a new holder.
     */
    public static GridDirtyHolder create(ViewGroup parent, int viewType, CsRecyclerViewAdapter.OnItemListener listener) {
        return new GridDirtyHolder(parent);
    }
}
