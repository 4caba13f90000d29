/*
 * Builds horizontal list rows through DentryHolder with false as its third argument, where
 * ListDirtyHolder passes true; the private constructor leaves create as the only way in.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.dingtalk.cspace.widget.CsRecyclerViewAdapter;

/** A list row of a synced entry. */
public class ListStandardHolder extends DentryHolder {

    private ListStandardHolder(ViewGroup parent) {
        super(parent, LinearLayout.HORIZONTAL, false);
    }

    public static ListStandardHolder create(ViewGroup parent, int viewType, CsRecyclerViewAdapter.OnItemListener listener) {
        return new ListStandardHolder(parent);
    }
}
