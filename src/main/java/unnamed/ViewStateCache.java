/*
 * Bundles four lookup tables that are created with the object and never reassigned: view to
 * TransitionValuesHolder, int key to view, name to view, and an AppRecordStore of views.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.SparseArray;
import android.view.View;

/**
 * View的缓存
 */
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class ViewStateCache {
    public final CompactMap<View, TransitionValuesHolder> viewInfos = new CompactMap<>();
    public final SparseArray<View> viewsByKey = new SparseArray<>();
    public final AppRecordStore<View> viewSet = new AppRecordStore<>();
    public final CompactMap<String, View> viewsByName = new CompactMap<>();
}
