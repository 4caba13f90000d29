/*
 * Rewrites a navigation intent so it opens another person: user_id and staff_id become the
 * manager's ids from the enclosing listener's employee record, and org_id becomes that record's
 * organisation.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/** Points the profile page at the shown employee's manager in the same organisation. */
final class UserBusinessProfileSubActivity$8$1 implements IntentRewriter {
    final UserBusinessProfileSubActivity$8 parent;

    UserBusinessProfileSubActivity$8$1(UserBusinessProfileSubActivity$8 parent) {
        this.parent = parent;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // putExtra replaces any user_id already in the intent, so the target opens the manager
        // rather than the employee.
        intent.putExtra("user_id", parent.employeeExtension.masterUid);
        intent.putExtra("staff_id", parent.employeeExtension.orgMasterStaffId);
        intent.putExtra("org_id", parent.employeeExtension.orgId);
        return intent;
    }
}
