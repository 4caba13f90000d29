/*
 * Reads the stored profiles for every uid in the friend store and passes them straight back to
 * updateProfiles. It then records version 1 under pref_key_fill_user_auth_org_name_version. With
 * no friends the rewrite is skipped, but the version is still recorded.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.ImServiceLocator;
import unnamed.ContactLogger;
import unnamed.PreferenceStore;

final class FillAuthOrgNameWork implements Runnable {
    final FillAuthOrgNameTask parent;

    FillAuthOrgNameWork(FillAuthOrgNameTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<Long> uidList = ImServiceLocator.getInstance().getFriendStore().getAllUids();
        if (!uidList.isEmpty()) {
            List<UserProfileObject> userProfileObjList = ImServiceLocator.getInstance().getUserProfileStore().queryByUids(uidList);
            ImServiceLocator.getInstance().getUserProfileStore().updateProfiles(userProfileObjList);
            ContactLogger.debug("ContactInterfaceImpl", "fillFriendUserProfileAuthOrgName finished", new Object[0]);
        }
        PreferenceStore.putInt("pref_key_fill_user_auth_org_name_version", 1);
    }
}
