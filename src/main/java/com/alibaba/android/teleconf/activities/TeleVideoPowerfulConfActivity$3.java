/*
 * Callback for a user-profile lookup that builds the member list for the conference. The loop sets
 * the caller's profile aside as callerIdentity and adds every other profile to userList. The
 * caller is then set up and the UI refreshed. The list is reordered with the caller first and self
 * removed. When the feature switch is on and the biz type is 1, the host is dropped as well. The
 * result becomes the presenter's default members.
 */
package com.alibaba.android.teleconf.activities;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.Iterator;
import java.util.List;

import unnamed.CallFeatureSwitch;
import unnamed.AsyncCallback;

final class TeleVideoPowerfulConfActivity$3 implements AsyncCallback {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$3(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDataReceived(Object obj) {
        List users = (List)obj;
        // A null result changes nothing: no list update, no UI refresh.
        if(users != null) {
            Iterator userIterator = users.iterator();

            while(userIterator.hasNext()) {
                UserProfileObject profile = (UserProfileObject)userIterator.next();
                if(profile != null) {
                    // A profile matching confInfo.callerId is kept out of userList here; it is put
                    // back at index 0 after the loop.
                    if(profile.uid == this.activity.confInfo.callerId) {
                        this.activity.callerIdentity = UserIdentityObject.getUserIdentityObject(profile);
                    } else {
                        this.activity.userList.add(UserIdentityObject.getUserIdentityObject(profile));
                    }
                }
            }

            // callerIdentity is used without a null check, so it must already be set, either by
            // the loop above or from before this callback.
            TeleVideoPowerfulConfActivity.initCaller(this.activity, this.activity.callerIdentity.uid);
            this.activity.refreshUi();
            // The caller goes to the front. With caller 7 and profiles 8, 7, 9, userList becomes
            // [7, 8, 9], and then self is removed by equals.
            this.activity.userList.add(0, this.activity.callerIdentity);
            this.activity.userList.remove(this.activity.selfIdentity);
            // Drop the host from the list for business type 1
            if(CallFeatureSwitch.isHostHidingEnabled() && this.activity.confInfo.bizType == 1) {
                Iterator hostIterator = this.activity.userList.iterator();

                while(hostIterator.hasNext()) {
                    UserIdentityObject identity = (UserIdentityObject)hostIterator.next();
                    if(identity.uid == this.activity.confInfo.hostId) {
                        // Removing during iteration is only tolerable because the loop breaks at
                        // once, so the iterator is not used again; only the first host match is
                        // dropped.
                        this.activity.userList.remove(identity);
                        break;
                    }
                }
            }

            this.activity.presenter.initDefaultMembers(this.activity.userList);
            if(CallFeatureSwitch.isUserRefreshEnabled()) {
                TeleVideoPowerfulConfActivity.refreshUsers(this.activity);
            }
        }

    }

    /**
     * Failures are ignored here, so userList and the presenter stay as they were.
     */
    @Override
    public final void onException(String code, String reason) {
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
