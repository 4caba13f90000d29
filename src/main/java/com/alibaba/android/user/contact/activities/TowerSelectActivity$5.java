/*
 * Confirm button for every mode except 1. It refuses to close with nothing selected, in mode 3 it
 * also refuses when the count exceeds the limit, and otherwise it closes so that finish sends the
 * result.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;
import android.widget.Toast;

import unnamed.AppUtils;
import unnamed.R;

final class TowerSelectActivity$5 implements View.OnClickListener {
    final TowerSelectActivity activity;

    TowerSelectActivity$5(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedCount == 0) {
            Toast.makeText(activity, R.string.choose_at_least_one_mem, Toast.LENGTH_SHORT).show();
        } else {
            // Example: with a limit of 5, six selected shows the limit toast, while exactly five
            // selected closes the screen.
            if (3 == activity.chooseMode
                    && activity.countLimit < activity.selectedCount) {
                AppUtils.showToastResource(R.string.create_conversation_choose_limit);
            } else {
                activity.finish();
            }
        }
    }
}
