package com.alibaba.android.rimet.biz.home.activity;

import com.pnf.dex2jar1;

import unnamed.AsyncCallback;

final class HomeActivity$79 implements AsyncCallback {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$79(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final/* synthetic */ void onDataReceived(Object obj) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        Integer num = (Integer) obj;
        // A null count is ignored. The badge is updated here only while no session fragment
        // exists.
        if (num != null) {
            int intValue = num.intValue();
            if (this.activity.sessionFragment == null) {
                this.activity.updateSessionBadge(intValue);
            }
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
    }
}
