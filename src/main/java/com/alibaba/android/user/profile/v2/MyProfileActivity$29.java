package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.android.user.contact.homepage.OrganizationGroup;
import com.pnf.dex2jar1;

/**
 * Click handler that passes the organization group captured at construction to the activity; each
 * listener instance always uses the same group.
 */
final class MyProfileActivity$29 implements View.OnClickListener {
    final MyProfileActivity activity;
    final OrganizationGroup organizationGroup;

    MyProfileActivity$29(MyProfileActivity myProfileActivity, OrganizationGroup organizationGroup) {
        this.activity = myProfileActivity;
        this.organizationGroup = organizationGroup;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        MyProfileActivity.access$18100(this.activity, this.organizationGroup);
    }
}
