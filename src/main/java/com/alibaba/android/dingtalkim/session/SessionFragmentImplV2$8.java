package com.alibaba.android.dingtalkim.session;

import android.widget.AbsListView;

import unnamed.ScrollHandler;

/**
 * Scroll listener for the fragment's list. On every scroll-state change and every scroll event it
 * reads the fragment's scrollHandler, but only when that handler is non-null; the scroll arguments
 * are not used.
 */
final class SessionFragmentImplV2$8 implements AbsListView.OnScrollListener {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;

    SessionFragmentImplV2$8(SessionFragmentImplV2 sessionFragmentImplV2) {
        this.val$fragment = sessionFragmentImplV2;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // scrollHandler is read from the fragment on each callback, so a handler set on the
        // fragment later is picked up without a new listener.
        if (this.val$fragment.scrollHandler != null) {
            ScrollHandler handler = this.val$fragment.scrollHandler;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.val$fragment.scrollHandler != null) {
            ScrollHandler handler = this.val$fragment.scrollHandler;
        }
    }
}
