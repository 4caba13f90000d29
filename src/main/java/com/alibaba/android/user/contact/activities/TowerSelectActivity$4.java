/*
 * Cancel button used in mode 1. It marks the result identities to be left out and closes the
 * activity, whose finish then broadcasts only the selected uids.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;

final class TowerSelectActivity$4 implements View.OnClickListener {
    final TowerSelectActivity activity;

    TowerSelectActivity$4(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.skipResultIdentities = true;
        activity.finish();
    }
}
