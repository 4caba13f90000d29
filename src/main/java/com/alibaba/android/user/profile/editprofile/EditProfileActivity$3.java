/*
 * Broadcast receiver for the industry selection. It acts only when the action matches and the
 * activity is not destroyed. It then stores the serialized IndustryObject on the activity, shows
 * its name in the industry text view, and cancels any scheduled org-name search. It finishes by
 * refreshing the activity state.
 */
package com.alibaba.android.user.profile.editprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.user.service.SearchOrgNameCenter;
import com.pnf.dex2jar1;

final class EditProfileActivity$3 extends BroadcastReceiver {
    final EditProfileActivity activity;

    EditProfileActivity$3(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The destroyed check keeps views from being touched after the activity is gone; other
        // actions are ignored.
        if (!this.activity.isDestroyed() && "action_key_select_org_type".equals(intent.getAction())) {
            // This is assigned even when the extra is missing, so a null result clears an earlier
            // selection.
            this.activity.selectedIndustry = (IndustryObject) intent.getSerializableExtra("action_key_selected_org_industry");
            // The name is shown only when the object, the view and a non-empty name are all
            // present; refreshState runs either way.
            if (!(this.activity.selectedIndustry == null || this.activity.industryText == null || TextUtils.isEmpty(this.activity.selectedIndustry.name))) {
                this.activity.industryText.setText(this.activity.selectedIndustry.name);
                if (this.activity.searchOrgNameCenter != null) {
                    SearchOrgNameCenter center = this.activity.searchOrgNameCenter;
                    // cancel the pending task of the org name search
                    if (center.pendingTask != null) {
                        center.handler.removeCallbacks(center.pendingTask);
                    }
                    // The flag is reset even when no task was pending.
                    center.taskScheduled = false;
                }
            }
            this.activity.refreshState();
        }
    }
}
