/*
 * Receives the reply to the conversation list request. On success it hands the list to a new
 * background thread. On failure it hides the progress view, shows whatever rows the adapter still
 * has or else the empty view, and toasts the reason.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;

import com.alibaba.wukong.Callback;

import java.util.List;

import unnamed.AppUtils;

final class Add2GroupActivity$5 implements Callback {
    final Add2GroupActivity activity;

    Add2GroupActivity$5(Add2GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast assumes the service delivers a List. Processing moves off the callback thread
        // onto a thread named after the activity class.
        List list = (List) obj;
        AppUtils.newThread(Add2GroupActivity.class.getSimpleName()).start(
                new Add2GroupActivity$5$1(this, list));
    }

    @Override
    public final void onException(String errorCode, String reason) {
        if (activity.groupAdapter != null && activity.groupAdapter.getCount() > 0) {
            activity.groupList.setVisibility(View.VISIBLE);
            activity.groupAdapter.notifyDataSetChanged();
            activity.progressView.setVisibility(View.GONE);
        } else {
            activity.progressView.setVisibility(View.GONE);
            activity.groupList.setEmptyView(activity.emptyView);
        }
        AppUtils.showTextToast(reason);
    }
}
