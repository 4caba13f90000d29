/*
 * Copies a changed user's alias and alias pinyin into the current user's profile extension. It
 * walks each org employee and each of its node items. A node whose own profile uid matches is
 * updated directly; otherwise that node's master list is searched for a matching uid. On the first
 * match it saves the extension, refreshes its cache under the extension's uid, sends a local
 * "com.workapp.org_employee_change" broadcast and returns.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.pnf.dex2jar1;

import unnamed.AccountHelper;
import unnamed.UserAccountManager;
import unnamed.AppContextHolder;

final class HomeActivity$30$1 implements Runnable {
    /**
     * Extension read by HomeActivity$30 before this task starts. When it is null, run does
     * nothing.
     */
    final UserProfileExtensionObject val$userProfileExtensionObject;
    final HomeActivity$30 this$1;
    /**
     * Event whose data HomeActivity$30 checked to be a UserProfileObject, which is what makes the
     * cast in run hold.
     */
    final AccountHelper.EventMessage val$message;

    HomeActivity$30$1(HomeActivity$30 homeActivity_30, UserProfileExtensionObject userProfileExtensionObject, AccountHelper.EventMessage eventMessage) {
        this.this$1 = homeActivity_30;
        this.val$userProfileExtensionObject = userProfileExtensionObject;
        this.val$message = eventMessage;
    }

    @Override
    public final void run() {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        // A missing or empty employee list ends the run with no save, cache update or broadcast.
        if (this.val$userProfileExtensionObject != null && this.val$userProfileExtensionObject.orgEmployees != null && this.val$userProfileExtensionObject.orgEmployees.size() > 0) {
            UserProfileObject userProfileObject = (UserProfileObject) this.val$message.data;
            for (OrgEmployeeExtensionObject orgEmployeeExtensionObject : this.val$userProfileExtensionObject.orgEmployees) {
                // Employees that are null or have no node items are skipped without any change.
                if (!(orgEmployeeExtensionObject == null || orgEmployeeExtensionObject.nodeItemObjectList == null || orgEmployeeExtensionObject.nodeItemObjectList.size() <= 0)) {
                    for (OrgNodeItemObject orgNodeItemObject : orgEmployeeExtensionObject.nodeItemObjectList) {
                        // This branch is taken when the node itself is not a match, including a
                        // null node or one without a profile; it falls back to searching the
                        // node's master list.
                        if (orgNodeItemObject == null || orgNodeItemObject.userProfileObject == null || orgNodeItemObject.userProfileObject.uid != userProfileObject.uid) {
                            if (!(orgNodeItemObject == null || orgNodeItemObject.masterNodeList == null)) {
                                for (OrgNodeItemObject masterNode : orgNodeItemObject.masterNodeList) {
                                    // Null master nodes and those without a profile are skipped;
                                    // only an exact uid match is changed.
                                    if (!(masterNode == null || masterNode.userProfileObject == null || masterNode.userProfileObject.uid != userProfileObject.uid)) {
                                        masterNode.userProfileObject.alias = userProfileObject.alias;
                                        masterNode.userProfileObject.aliasPinyin = userProfileObject.aliasPinyin;
                                        // Only the first match is written. The return below leaves
                                        // any later node or employee holding the same uid
                                        // unchanged.
                                        UserAccountManager.getInstance().updateUserProfile(this.val$userProfileExtensionObject);
                                        UserAccountManager.getInstance().updateUserProfileCache(this.val$userProfileExtensionObject, this.val$userProfileExtensionObject.uid);
                                        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent("com.workapp.org_employee_change"));
                                        return;
                                    }
                                }
                            }
                        } else {
                            // Direct match on the node's own profile: the same save, cache refresh
                            // and broadcast follow, then the same early return.
                            orgNodeItemObject.userProfileObject.alias = userProfileObject.alias;
                            orgNodeItemObject.userProfileObject.aliasPinyin = userProfileObject.aliasPinyin;
                            UserAccountManager.getInstance().updateUserProfile(this.val$userProfileExtensionObject);
                            UserAccountManager.getInstance().updateUserProfileCache(this.val$userProfileExtensionObject, this.val$userProfileExtensionObject.uid);
                            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent("com.workapp.org_employee_change"));
                            return;
                        }
                    }
                }
            }
        }
    }
}
