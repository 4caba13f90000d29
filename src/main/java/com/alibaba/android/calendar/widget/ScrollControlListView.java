/*
 * ListView that records whether a touch gesture is under way. touchMoving is set on each
 * ACTION_DOWN and cleared when scrolling goes idle, and callers may also set it directly. The
 * constructor installs its own scroll listener, so outside code registers through
 * setOnScrollListViewListener and gets both callbacks after the flag update. Calling
 * setOnScrollListener directly would replace that listener and stop the flag from being cleared.
 */
package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollControlListView extends ListView {
    private AbsListView.OnScrollListener scrollListener;
    public boolean                       touchMoving = false;

    public ScrollControlListView(Context context) {
        super(context);
        init();
    }

    public ScrollControlListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollControlListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView absListView, int state) {
                // Only the idle state clears the flag, so a fling keeps it true until the list
                // stops.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    touchMoving = false;
                }
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(absListView, state);
                }
            }

            @Override
            public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setOnScrollListViewListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The flag is set before the list handles the event. Other actions leave it as is,
                // so it stays true until an idle callback or setTouchMoving clears it.
                touchMoving = true;
                result = super.onTouchEvent(event);
                break;
            }
            default: {
                result = super.onTouchEvent(event);
                break;
            }
        }
        return result;
    }

    public void setTouchMoving(boolean touchMoving) {
        this.touchMoving = touchMoving;
    }
}
