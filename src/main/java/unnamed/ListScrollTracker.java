package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.pnf.dex2jar4;

import org.jetbrains.annotations.NotNull;

/**
 * list scroll tracker
 */
public final class ListScrollTracker implements AbsListView.OnScrollListener {

    /**
     * Smallest change, in pixels, of the first child's top within the same first visible item that
     * counts as a scroll.
     */
    private int touchSlop;

    private int lastFirstVisible;

    private int lastTop;

    private ScrollListener listener;

    /**
     * Set on touch scroll and cleared on idle. A fling state leaves it unchanged.
     */
    public boolean isScrolling;

    public ListScrollTracker(@NotNull final Activity activity, ScrollListener listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            isScrolling = true;
        }
        // Idle reports the last position and offset recorded by onScroll, not a fresh measurement.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isScrolling = false;
            if (listener != null) {
                listener.onScrollIdle(lastFirstVisible, lastTop);
            }
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // track valid data
        if (totalItemCount > 0) {
            // when positions are the same, so just track the top position
            int top;
            // The baseline moves on every call, so slow drags never add up. With a slop of 8,
            // steps of 5 px each are never reported.
            if (lastFirstVisible == firstVisibleItem) {
                top = getTopOffset(absListView);
                // compare the y axis offset size
                if (Math.abs(top - lastTop) >= touchSlop) {
                    // True when the first child's top got smaller, i.e. it moved toward the top of
                    // the screen.
                    boolean scrollUp = top < lastTop;
                    if (listener != null) {
                        listener.onItemScrolled(firstVisibleItem, scrollUp, top);
                    }
                }
                lastTop = top;
            } else {
                // position changed, report whether it moved forward
                if (listener != null) {
                    boolean scrollDown = firstVisibleItem > lastFirstVisible;
                    listener.onScrollDirectionChanged(scrollDown);
                }
                // After a position change the offset baseline is reset without reporting an item
                // scroll.
                lastTop = getTopOffset(absListView);
            }
            lastFirstVisible = firstVisibleItem;
        }
    }

    /**
     * @param listView listView as a source of data
     * @return top offset
     */
    private static int getTopOffset(final AbsListView listView) {
        // Returns 0 for a null list or one with no children.
        int topOffset = 0;
        if (listView != null && listView.getChildCount() != 0) {
            View headerOfDataBase = listView.getChildAt(0);
            if (headerOfDataBase != null) {
                topOffset = headerOfDataBase.getTop();
            }
        }
        return topOffset;
    }

    // Callback Interface

    public interface ScrollListener {
        /**
         * someone in list scrolled(call when down or up, but ignore same position & same offset)
         */
        void onItemScrolled(int position, boolean scrolledDown, int topOffset);

        /**
         * first visible position changed
         */
        void onScrollDirectionChanged(boolean scrolledDown);

        /**
         * scrolling became idle
         */
        void onScrollIdle(int position, int topOffset);
    }
}
