package unnamed;

import android.view.ViewGroup;

import com.alibaba.dingtalk.cspace.functions.dentrylist.view.DentryListViewAdapter;
import com.alibaba.dingtalk.cspace.widget.CsRecyclerViewAdapter;

/** The list rows of a folder list's view types (standard and dirty); null for any other type. */
public final class DentryViewHolderFactory {
    private DentryViewHolderFactory() {
    }

    public static CsRecyclerViewAdapter.ViewHolder create(ViewGroup parent, int viewType,
                                                         CsRecyclerViewAdapter.OnItemListener listener) {
        if (viewType == DentryListViewAdapter.VIEW_TYPE_STANDARD) {
            return ListStandardHolder.create(parent, viewType, listener);
        } else if (viewType == DentryListViewAdapter.VIEW_TYPE_DIRTY) {
            return ListDirtyHolder.create(parent, viewType, listener);
        }
        return null;
    }
}
