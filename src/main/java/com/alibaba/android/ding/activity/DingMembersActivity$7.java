/*
 * Confirms the choice when the action-bar OK button is tapped. It hands the selected users back
 * through ChooseResultHelper and closes the activity.
 */
package com.alibaba.android.ding.activity;

import android.view.View;

import com.pnf.dex2jar1;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.ChooseResultHelper;
import unnamed.R;

final class DingMembersActivity$7 implements View.OnClickListener {
    final DingMembersActivity activity;

    DingMembersActivity$7(DingMembersActivity dingMembersActivity) {
        this.activity = dingMembersActivity;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // An empty selection does nothing.
        if (!this.activity.selectedMembers.isEmpty()) {
            // With countLimit 1500, a selection of 1501 shows a toast naming the limit and keeps
            // the screen open, while exactly 1500 passes. A countLimitTips of 0 falls back to the
            // default limit message.
            if (this.activity.countLimit < this.activity.selectedMembers.size()) {
                AppUtils.showToast(this.activity.getString(this.activity.countLimitTips == 0 ? R.string.choose_limit : this.activity.countLimitTips, Integer.valueOf(this.activity.countLimit)));
                return;
            }
            // The button is disabled before the result is delivered, so it cannot be tapped again
            // while the activity closes.
            this.activity.okButton.setEnabled(false);
            ChooseResultHelper.deliverResult(this.activity, (ArrayList) this.activity.selectedMembers);
            this.activity.finish();
        }
    }
}
