/*
 * Builds horizontal list rows through DentryHolder with true as its third argument, where
 * ListStandardHolder passes false; the private constructor leaves create as the only way in.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.dingtalk.cspace.widget.CsRecyclerViewAdapter;

/** A list row of an entry not yet synced. */
public class ListDirtyHolder extends DentryHolder {

    private ListDirtyHolder(ViewGroup parent) {
        super(parent, LinearLayout.HORIZONTAL, true);
    }

    public static ListDirtyHolder create(ViewGroup parent, int viewType, CsRecyclerViewAdapter.OnItemListener listener) {
        return new ListDirtyHolder(parent);
    }
}
