/*
 * Receives a check result and shows the session guide, then hides the work bubble. This happens
 * only when the entry animation is enabled, window focus has been handled and no dialog is
 * showing.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.pnf.dex2jar1;

import unnamed.CheckHelper;
import unnamed.Logger4;

final class HomeActivity$62 implements CheckHelper.ResultListener {
    final HomeActivity activity;

    HomeActivity$62(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onResult(boolean result) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        // A true result counts as a dialog already showing. Only when the result is false is the
        // activity asked whether a dialog is open.
        boolean showingDialog = result;
        if (!result) {
            showingDialog = this.activity.isDialogShowing();
        }
        if (this.activity.showEntryAnim && this.activity.windowFocusHandled && !showingDialog) {
            Logger4.log("general", HomeActivity.TAG, "showAnim in tryShowSessionGuide");
            this.activity.showSessionGuide();
            this.activity.hideWorkBubble(false);
        }
    }
}
