/*
 * Handles the result of the activity's asynchronous recent-file request. Both the data and the
 * exception callbacks do nothing once the activity is invalid. Otherwise each first calls
 * access$18100 with false and then finishLoading, so the loading state has ended before any result
 * is handled. On success the adapter is created lazily and attached to the list view before its
 * data is set; on failure a toast is shown.
 */
package com.alibaba.dingtalk.cspace.activity;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.NumberUtils;
import unnamed.RecentFileListModel;

final class CSpaceRecentOpeartionActivity$3 implements AsyncCallback {
    final CSpaceRecentOpeartionActivity activity;

    CSpaceRecentOpeartionActivity$3(CSpaceRecentOpeartionActivity cSpaceRecentOpeartionActivity) {
        this.activity = cSpaceRecentOpeartionActivity;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        RecentFileListModel recentResponse = (RecentFileListModel) obj;
        if (!AppUtils.isInvalid(this.activity)) {
            CSpaceRecentOpeartionActivity.access$18100(this.activity, false);
            this.activity.finishLoading();
            // A null response takes the success branch, as does one whose success flag converts to
            // true. A null success flag counts as false, so that response falls through to the
            // message toast.
            if (recentResponse == null || NumberUtils.toBoolean(recentResponse.success, false)) {
                if (this.activity.adapter == null) {
                    this.activity.adapter = this.activity.new RecentFileAdapter(this.activity);
                    this.activity.listView.setAdapter(this.activity.adapter);
                }
                this.activity.adapter.setData(null);
                CSpaceRecentOpeartionActivity.access$18300(this.activity, true);
                return;
            }
            AppUtils.showToast(recentResponse.message);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!AppUtils.isInvalid(this.activity)) {
            CSpaceRecentOpeartionActivity.access$18100(this.activity, false);
            this.activity.finishLoading();
            AppUtils.showToast(reason);
        }
    }
}
