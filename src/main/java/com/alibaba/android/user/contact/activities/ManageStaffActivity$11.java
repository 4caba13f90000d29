/*
 * Callback that splits a batch of user profiles into the current user and everyone else. It pairs
 * each profile with the employee record stored under its uid in a map from the caller. Each
 * matched pair becomes a UserIdentityObject added to one of two lists owned by the caller, and
 * both lists are then handed to access$21700 on the activity.
 */
package com.alibaba.android.user.contact.activities;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AsyncCallback;

final class ManageStaffActivity$11 implements AsyncCallback {
    final /* synthetic */ ManageStaffActivity activity;
    /**
     * Employee records keyed by uid; a profile with no entry here is dropped, not added to either
     * list.
     */
    final /* synthetic */ HashMap employeeMap;
    final /* synthetic */ ArrayList otherList;
    final /* synthetic */ ArrayList selfList;

    ManageStaffActivity$11( ManageStaffActivity this$0, HashMap employees, ArrayList selves, ArrayList others) {
        this.activity = this$0;
        this.employeeMap = employees;
        this.selfList = selves;
        this.otherList = others;
    }

    public final void onProgress(Object o, int progress) {
    }

    public final void onDataReceived(Object data) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        List<UserProfileObject> userProfiles = (List<UserProfileObject>) data;
        // A null result skips the loop, but access$21700 is still called with the lists as they
        // already stand.
        if (userProfiles != null) {
            for (UserProfileObject userProfileObject : userProfiles) {
                OrgEmployeeObject employeeObject = (OrgEmployeeObject) this.employeeMap.get(userProfileObject.uid);
                if (employeeObject != null) {
                    UserIdentityObject uio = UserIdentityObject.getUserIdentityObject(employeeObject, userProfileObject);
                    // Only a profile whose uid matches the activity's userId goes to selfList;
                    // every other matched profile goes to otherList.
                    if (userProfileObject.uid == this.activity.userId) {
                        this.selfList.add(uio);
                    } else {
                        this.otherList.add(uio);
                    }
                }
            }
        }
        ManageStaffActivity.access$21700(this.activity, this.otherList, this.selfList);
    }

    /**
     * Failures are ignored, so access$21700 is not called when the request fails.
     */
    public final void onException(String code, String reason) {
    }
}
