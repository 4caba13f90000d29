/*
 * On success, clears the pending welcome state and tries to show the welcome page. When the page
 * is shown, it resets the two preference flags "pref_create_org_h5" and "role_pop" to false.
 * Errors and progress are ignored.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import unnamed.PreferenceStore;
import unnamed.Logger4;

final class HomeActivity$63 implements Callback {
    final HomeActivity activity;

    HomeActivity$63(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onProgress(Object info, int progress) {
    }

    @Override
    public final void onSuccess(Object results) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        // The pending state is cleared before the welcome page is attempted, and it stays cleared
        // even when showWelcomePage returns false.
        HomeActivity.clearWelcomePending(this.activity, false);
        if (this.activity.showWelcomePage()) {
            Logger4.log("user_set", HomeActivity.TAG, "showWelcome");
            PreferenceStore.putBoolean("pref_create_org_h5", false);
            PreferenceStore.putBoolean("role_pop", false);
        }
    }

    @Override
    public final void onException(String code, String reason) {
    }
}
