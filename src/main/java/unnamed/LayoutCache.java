package unnamed;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Views inflated ahead of time, by layout id; each is handed out once. */
public final class LayoutCache {
    private static final SparseArray<List<View>> VIEWS = new SparseArray<List<View>>();

    private LayoutCache() {
    }

    public static synchronized void put(int layoutId, View view) {
        List<View> views = VIEWS.get(layoutId);
        if (views == null) {
            views = new ArrayList<View>();
            VIEWS.put(layoutId, views);
        }
        views.add(view);
    }

    /** A view of the layout inflated ahead of time, or null when none is left. */
    public static synchronized View get(int layoutId) {
        List<View> views = VIEWS.get(layoutId);
        return views == null || views.isEmpty() ? null : views.remove(views.size() - 1);
    }
}
