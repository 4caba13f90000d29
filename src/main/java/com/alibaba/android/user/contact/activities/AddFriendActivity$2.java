/*
 * The listener keeps the activity that created it and forwards each click to that activity's
 * startCreateOrg.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;

/** The create-organisation banner's click: starts creating an organisation. */
final class AddFriendActivity$2 implements View.OnClickListener {
    final AddFriendActivity activity;

    AddFriendActivity$2(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startCreateOrg();
    }
}
