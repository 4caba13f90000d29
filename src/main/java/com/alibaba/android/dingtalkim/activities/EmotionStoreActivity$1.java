/*
 * Receives the sticker package list for EmotionStoreActivity and either fills its list or shows
 * the empty view. A failure dismisses the loading dialog and shows a network-error toast instead.
 * Every branch first checks that the activity is still alive, so a result that arrives after the
 * screen closes changes nothing.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import com.alibaba.android.rimet.R;

final class EmotionStoreActivity$1 implements AsyncCallback {
    final EmotionStoreActivity activity;

    EmotionStoreActivity$1(EmotionStoreActivity emotionStoreActivity) {
        this.activity = emotionStoreActivity;
    }

    public final void onDataReceived(Object rets) {
        dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        // The cast assumes a List. A null result passes the cast and is handled as empty below.
        List packages = (List) rets;
        boolean isCurrentActivity = AppUtils.isActivityAlive(this.activity);
        if (isCurrentActivity) {
            this.activity.dismissLoadingDialog();
            if (packages == null || packages.size() <= 0) {
                this.activity.emptyView.setEmptyImageResource(R.drawable.icon_emotion_store_empty);
                this.activity.emptyView.setEmptyTextContent(R.string.dt_emotion_store_empty);
                this.activity.emptyView.setVisibility(0);
                this.activity.listView.setVisibility(8);
                return;
            }
            this.activity.emptyView.setVisibility(8);
            this.activity.listView.setVisibility(0);
            // The list the adapter already holds is cleared and refilled rather than replaced.
            // onCreate can deliver cached packages first and the service's list later, and the
            // later call overwrites the earlier one.
            this.activity.packageList.clear();
            this.activity.packageList.addAll(packages);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    public final void onProgress(Object o, int i) {
    }

    public final void onException(String s, String s2) {
        if (AppUtils.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            AppUtils.showToast(R.string.network_error);
        }
    }
}
