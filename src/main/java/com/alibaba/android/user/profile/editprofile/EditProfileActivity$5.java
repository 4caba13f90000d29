/*
 * Callback for the profile update request, built with the nickname before and after the edit. On
 * failure it calls access$18600, refreshes state, shows the error and restores the old nickname.
 * On success, if the activity is still alive, it logs an org-info event, copies the returned
 * pinyin and marks the profile complete. It then pushes the new nickname to the auth service and a
 * local broadcast, updates the profile and queues EditProfileActivity$5$1 to save it. Finally it
 * either enters the org-confirmation path or calls access$19100.
 */
package com.alibaba.android.user.profile.editprofile;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.aether.api.Aether;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.service.SearchOrgNameCenter;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.UserAccountManager;
import unnamed.AppContextHolder;
import unnamed.AsyncCallback;
import unnamed.FeatureSwitchManager;
import unnamed.ContactLogger;
import unnamed.OrgConfirmFlow;
import unnamed.PreferenceStore;

final class EditProfileActivity$5 implements AsyncCallback {
    final EditProfileActivity activity;
    /**
     * The nickname sent in the request; it is applied and broadcast only on success.
     */
    final String newNick;
    /**
     * The nickname from before the edit, written back onto the profile if the request fails.
     */
    final String oldNick;

    EditProfileActivity$5(EditProfileActivity editProfileActivity, String oldNick, String newNick) {
        this.activity = editProfileActivity;
        this.oldNick = oldNick;
        this.newNick = newNick;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String error, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        EditProfileActivity.access$18600(this.activity);
        this.activity.refreshState();
        AppUtils.showError(error, reason);
        this.activity.profile.nick = this.oldNick;
        ContactLogger.info("EditProfileActivity", "update profile exception", new Object[0]);
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserProfileObject result = (UserProfileObject) obj;
        // The registration identity value is cleared as soon as data arrives, even if the activity
        // is already destroyed.
        PreferenceStore.putInt("registerIdentity", 0);
        if (!this.activity.isDestroyed()) {
            Object[] args = new Object[3];
            // is_empty is 1 when nameInput is missing or its text is blank, otherwise 0.
            args[0] = this.activity.nameInput == null || TextUtils.isEmpty(this.activity.nameInput.getText().toString()) ? 1 : 0;
            int isSuggestion;
            if (this.activity.searchOrgNameCenter != null) {
                SearchOrgNameCenter center = this.activity.searchOrgNameCenter;
                // the selected name, else the text typed into the search view
                if (!TextUtils.isEmpty(!TextUtils.isEmpty(center.selectedName) ? center.selectedName
                        : center.inputView != null && center.inputView.getText() != null ? center.inputView.getText().toString() : "")) {
                    // Example: no selected name and "abc" typed in the search view gives
                    // is_suggestion 1; both empty gives 0.
                    isSuggestion = 1;
                } else {
                    isSuggestion = 0;
                }
            } else {
                isSuggestion = 0;
            }
            args[1] = isSuggestion;
            // org_id falls back to 0 without a search center; all three values fill %d slots.
            args[2] = this.activity.searchOrgNameCenter != null ? this.activity.searchOrgNameCenter.orgId : 0L;
            ContactLogger.event("bh_register_org_info", "is_empty=%d,is_suggestion=%d,org_id=%d", args);
            EditProfileActivity.access$18800(this.activity);
            // A null result still marks the profile complete; only the pinyin copy is skipped.
            if (result != null) {
                this.activity.profile.nickPinyin = result.nickPinyin;
            }
            this.activity.profile.isDataComplete = true;
            AuthService.getInstance().setNickname(this.newNick);
            // The manager gets the updated profile first; the queued runnable then saves the same
            // activity profile by its uid.
            UserAccountManager.getInstance().updateProfile(this.activity.profile);
            Aether.b().start(new EditProfileActivity$5$1(this));
            // The local broadcast reaches only receivers registered with LocalBroadcastManager in
            // this process.
            Intent intent = new Intent("com.workapp.PROFILE_NICK_NAME_CHANGED");
            intent.putExtra("newNick", this.newNick);
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
            UserAccountManager.getInstance().profileChanged = true;
            EditProfileActivity.access$18600(this.activity);
            // needConfirmProfile chooses between the confirmation path and access$19100.
            if (this.activity.needConfirmProfile) {
                ContactLogger.info("EditProfileActivity", "edit profile go to confirm profile", new Object[0]);
                // With the switch on, the mini app or goToConfirmProfile is used; with it off, the
                // navigator opens the confirm-org-profile page.
                if (FeatureSwitchManager.getInstance().getBoolean("org_new_user_mini_app_android_v3", false)) {
                    // open the mini app when the user belongs to an org as a non-admin
                    boolean try_join_org = false;
                    // Example: employees [admin, non-admin] stop at the second entry and launch
                    // the mini app; only admins or an empty list lead to goToConfirmProfile.
                    for (OrgEmployeeExtensionObject employee : this.activity.profile.orgEmployees) {
                        if (employee != null && !employee.mIsAdmin) {
                            try_join_org = true;
                            break;
                        }
                    }
                    if (try_join_org) {
                        OrgConfirmFlow create = new OrgConfirmFlow("YOUR_MINI_APP_ID");
                        create.autoFinish = true;
                        create.launch(this.activity);
                        // These returns skip the navigator call below, which runs only when the
                        // switch is off.
                        return;
                    }
                    this.activity.goToConfirmProfile();
                    return;
                }
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://app.example/user/confirm_org_profile.html");
            } else {
                EditProfileActivity.access$19100(this.activity);
            }
        }
    }
}
