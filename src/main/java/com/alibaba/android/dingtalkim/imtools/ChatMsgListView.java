package com.alibaba.android.dingtalkim.imtools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The chat's message list. The user scrolling it to the top asks for the older page (a few rows
 * before the top, for a preload of it), to its end for the newer page.
 */
public class ChatMsgListView extends ListView {
    /** How many rows before the top the older page is preloaded. */
    private static final int PRELOAD_ROWS = 3;

    public interface LoadListener {
        void onLoadPrevious();

        void onPreload();

        void onLoadNext();
    }

    private LoadListener loadListener;
    private int lastFirst = -1;
    private int lastTotal = -1;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public ChatMsgListView(Context context) {
        this(context, null);
    }

    public ChatMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Only the user's scrolling loads pages; a jump or a new page laid out does not.
                if (scrollState != SCROLL_STATE_IDLE) {
                    onRowsShown(first, visible, total);
                }
            }
        });
    }

    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    /** Tells the listener once for each new position of the rows shown. */
    void onRowsShown(int first, int visible, int total) {
        if (loadListener == null || total == 0 || visible == 0 || (first == lastFirst && total == lastTotal)) {
            return;
        }
        lastFirst = first;
        lastTotal = total;
        if (first == 0) {
            loadListener.onLoadPrevious();
        } else if (first <= PRELOAD_ROWS) {
            loadListener.onPreload();
        }
        if (first + visible >= total) {
            loadListener.onLoadNext();
        }
    }

    /** Shows the row at the position, offset pixels from the top; smooth scrolls to it. */
    public void scrollToPosition(int position, int offset, boolean smooth, boolean force) {
        if (position < 0 || getAdapter() == null || position >= getAdapter().getCount()) {
            return;
        }
        if (smooth && !force) {
            smoothScrollToPositionFromTop(position, offset);
        } else {
            setSelectionFromTop(position, offset);
        }
        if (getChildCount() == 0) {
            // Not laid out yet: the first layout would start from the list's end, so the row is
            // selected again once it is done.
            final int row = position;
            final int top = offset;
            post(new Runnable() {
                @Override
                public void run() {
                    setSelectionFromTop(row, top);
                }
            });
        }
    }

    /** The view of the row at the adapter position, null when it is not on screen. */
    public View getChildViewAt(int position) {
        return getChildAt(position - getFirstVisiblePosition());
    }
}
