package unnamed;

import android.widget.ListView;

/** List view helpers. */
public final class ListViewUtils {
    private ListViewUtils() {
    }

    /** Scrolls the list smoothly until the row at position shows. */
    public static void smoothScrollToPosition(ListView listView, int position) {
        if (listView != null) {
            listView.smoothScrollToPosition(position);
        }
    }
}
