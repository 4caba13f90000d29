package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * A list's scroll listener that works out how far, in pixels, the list has scrolled from its top
 * (rows above the first visible one taken at its height) and tells each change.
 */
public abstract class ScrollOffsetListener implements AbsListView.OnScrollListener {

    private int lastOffset = -1;

    protected abstract void onOffsetChanged(int offset);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view != null && view.getChildCount() > 0 ? view.getChildAt(0) : null;
        int offset = first == null ? 0 : firstVisibleItem * first.getHeight() - first.getTop();
        if (offset != lastOffset) {
            lastOffset = offset;
            onOffsetChanged(offset);
        }
    }
}
