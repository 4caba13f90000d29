/*
 * Callback that marks in PreferenceStore that authorization through auto-login succeeded.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.PreferenceStore;

final class HomeActivity$13 implements AsyncCallback {
    final HomeActivity activity;

    HomeActivity$13(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        // The received data is ignored, and any success sets the flag to true.
        PreferenceStore.setBoolean("pref_key_authorize_by_autologin", true);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    /**
     * Failures are dropped silently, so the preference keeps whatever value it had before.
     */
    @Override
    public final void onException(String code, String reason) {
    }
}
