/*
 * Watches the app list's scroll and, through the fragment's hideTip, closes the tip bar once the
 * top row is scrolled away.
 */
package com.alibaba.android.oa.fragment;

import android.widget.AbsListView;

/** Scrolling the app list away from its top closes the tip bar. */
public final class CommonOAFragment$9 implements AbsListView.OnScrollListener {
    final CommonOAFragment fragment;

    public CommonOAFragment$9(CommonOAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is 0 while row 0 is still partly visible; the tipShowing check stops
        // hideTip from running on every later scroll callback.
        if (firstVisibleItem > 0 && this.fragment.tipShowing) {
            this.fragment.hideTip();
        }
    }
}
