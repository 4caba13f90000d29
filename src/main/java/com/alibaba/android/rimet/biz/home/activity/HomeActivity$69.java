/*
 * Wraps another result listener. When an update is needed, it first shows a link dialog built from
 * the heartbeat guide title, subtitle and tips strings.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.rimet.R;
import com.pnf.dex2jar1;

import unnamed.CheckHelper;

final class HomeActivity$69 implements CheckHelper.ResultListener {
    final HomeActivity    activity;
    final CheckHelper.ResultListener listener;

    HomeActivity$69(HomeActivity homeActivity, CheckHelper.ResultListener listener) {
        this.activity = homeActivity;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean needUpdate) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (needUpdate) {
            this.activity.showLinkDialog(this.activity.getString(R.string.heartbeat_guide_title), this.activity.getString(R.string.heartbeat_guide_subtitle), this.activity.getString(R.string.heartbeat_guide_tips), "https://csmobile.alipay.com/detailSolution.htm?knowledgeType=1&scene=dd_gdwt&questionId=201602055977");
        }
        // The wrapped listener receives the result on both true and false results, after any
        // dialog has been shown.
        this.listener.onResult(needUpdate);
    }
}
