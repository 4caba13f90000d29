/*
 * Relays every horizontal scroll-position change to at most one listener, passing the view itself
 * with the new and old offsets so one listener can serve several views.
 */
package com.alibaba.android.user.namecard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A horizontal scroll view that tells a listener each time it scrolls. */
public class ScrollChangeListenerScrollView extends HorizontalScrollView {

    public interface OnMyScrollListener {
        void onScrollChanged(ScrollChangeListenerScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is held: setting another replaces it, and setting null turns relaying off.
     */
    private OnMyScrollListener scrollListener;

    public ScrollChangeListenerScrollView(Context context) {
        super(context);
    }

    public ScrollChangeListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMyScrollListener(OnMyScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The framework's own scroll handling runs first, and only then is the listener told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
