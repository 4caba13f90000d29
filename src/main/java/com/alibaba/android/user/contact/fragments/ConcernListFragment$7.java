/*
 * Callback for an unfollow request tied to a list position. On success the row at that position is
 * removed and the list and empty state are refreshed; on failure the loading view hides and the
 * error shows.
 */
package com.alibaba.android.user.contact.fragments;

import android.view.View;

import unnamed.AppUtils;
import unnamed.AsyncCallback;

/** No longer following the person at the list position: their row goes. */
public final class ConcernListFragment$7 implements AsyncCallback {
    final ConcernListFragment fragment;
    final int position;

    public ConcernListFragment$7(ConcernListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onDataReceived(Object data) {
        fragment.loadingView.setVisibility(View.GONE);
        // The position was captured when the request started; if the list has since shrunk past
        // it, nothing is removed, but the list is still redrawn.
        if (position >= 0 && position < fragment.userList.size()) {
            fragment.userList.remove(position);
        }
        fragment.refreshList();
        fragment.updateEmptyView();
    }

    @Override
    public final void onException(String code, String reason) {
        fragment.loadingView.setVisibility(View.GONE);
        AppUtils.showError(code, reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
