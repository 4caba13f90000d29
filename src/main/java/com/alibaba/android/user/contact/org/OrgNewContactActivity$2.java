package com.alibaba.android.user.contact.org;

import android.view.View;

/** Mode 1's action button cancels: the chooser closes with nothing chosen. */
final class OrgNewContactActivity$2 implements View.OnClickListener {

    private final OrgNewContactActivity activity;

    OrgNewContactActivity$2(OrgNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
