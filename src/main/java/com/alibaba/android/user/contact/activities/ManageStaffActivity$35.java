/*
 * Rewrites the intent that opens the staff picker. It sets choose_mode to 1, keeps the current
 * user in the list, tags the request with the manage-staff identity, leaves external org entries
 * shown, and adds a localized title.
 */
package com.alibaba.android.user.contact.activities;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;

final class ManageStaffActivity$35 implements IntentRewriter {
    final /* synthetic */ ManageStaffActivity activity;

    ManageStaffActivity$35(ManageStaffActivity manageStaffActivity) {
        this.activity = manageStaffActivity;
    }

    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        intent.putExtra("choose_mode", 1);
        intent.putExtra("filter_myself", false);
        intent.putExtra("activity_identify", "IDENTIFIY_MANAGE_STAFF");
        intent.putExtra("hide_org_external", false);
        intent.putExtra("title", this.activity.getString(R.string.dt_contact_select_staff_title));
        // The same intent object is changed in place and returned.
        return intent;
    }
}
