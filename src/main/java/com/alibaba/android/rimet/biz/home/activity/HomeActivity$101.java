package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.ShortcutObject;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AsyncCallback;
import unnamed.OrgSelectionWrapper;

/**
 * Clears the shortcut, then moves the view updates onto the UI thread. Errors are passed on to
 * the outer callback.
 */
final class HomeActivity$101 implements AsyncCallback {
    final HomeActivity activity;
    final OrgSelectionWrapper orgSelection;
    final AsyncCallback callback;

    HomeActivity$101(HomeActivity activity, OrgSelectionWrapper orgSelection, AsyncCallback callback) {
        this.activity = activity;
        this.orgSelection = orgSelection;
        this.callback = callback;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        // The data must be a List, or this cast throws ClassCastException.
        List list = (List)data;
        OAInterface.getInstance().updateShortcut((ShortcutObject)null);
        this.activity.runOnUiThread(new HomeActivity$101$1(this, list));
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    /**
     * Errors are passed on to the outer callback.
     */
    @Override
    public final void onException(String code, String reason) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
