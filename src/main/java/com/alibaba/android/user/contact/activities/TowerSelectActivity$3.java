package com.alibaba.android.user.contact.activities;

import android.view.View;

/** After a failed load the progress area retries the profile fetch when tapped. */
final class TowerSelectActivity$3 implements View.OnClickListener {
    final TowerSelectActivity activity;

    TowerSelectActivity$3(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadContacts();
    }
}
