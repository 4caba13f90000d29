/*
 * Account listener registered by the activity in onCreate. It redraws the contact list for events
 * of type 1, and ignores null events, other types, or a missing adapter.
 */
package com.alibaba.android.user.contact.activities;

import unnamed.AccountHelper;

final class TowerSelectActivity$15 implements AccountHelper.AccountListener {
    final TowerSelectActivity activity;

    TowerSelectActivity$15(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(AccountHelper.EventMessage event) {
        if (event == null || event.type != 1 || activity.adapter == null) {
            return;
        }
        activity.adapter.notifyDataSetChanged();
    }
}
