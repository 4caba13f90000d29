/*
 * Callback for a follow request made from the list. On success it hides the loading view, puts the
 * person at index 0, then redraws and updates the empty state; on failure it only hides the
 * loading view and shows the error.
 */
package com.alibaba.android.user.contact.fragments;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import unnamed.AppUtils;
import unnamed.AsyncCallback;

/** Following the chosen person succeeded: they go to the top of the list. */
public final class ConcernListFragment$6 implements AsyncCallback {
    final ConcernListFragment fragment;
    final UserProfileObject profile;

    public ConcernListFragment$6(ConcernListFragment fragment, UserProfileObject profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public final void onDataReceived(Object data) {
        fragment.loadingView.setVisibility(View.GONE);
        // Index 0 keeps the newest follow at the top, the same order loadConcerns requests.
        fragment.userList.add(0, profile);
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
