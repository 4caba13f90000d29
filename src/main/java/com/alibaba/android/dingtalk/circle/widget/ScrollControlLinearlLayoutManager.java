/*
 * Restricts a RecyclerView's vertical scrolling with the scrollEnabled flag, and logs any
 * exception from a child layout pass instead of letting it propagate.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import unnamed.CircleLog;

public class ScrollControlLinearlLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollControlLinearlLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling needs both the flag and the base manager's own orientation check.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any exception from the base layout pass is caught, and its stack trace goes to
            // CircleLog.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            CircleLog.info(Log.getStackTraceString(e));
        }
    }
}
