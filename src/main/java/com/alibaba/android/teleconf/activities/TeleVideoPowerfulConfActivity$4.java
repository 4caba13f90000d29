/*
 * Callback for the user lookup made before joining. It adds every non-null profile to userList,
 * records the caller's identity, removes self and hands the list to the presenter. It then
 * refreshes the UI and joins the conference. A failure is only logged, so no join is attempted.
 */
package com.alibaba.android.teleconf.activities;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.Iterator;
import java.util.List;

import unnamed.AsyncCallback;
import unnamed.ConfLogger;
import unnamed.AppStringUtils;

final class TeleVideoPowerfulConfActivity$4 implements AsyncCallback {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$4(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDataReceived(Object obj) {
        List users = (List)obj;
        // A null result neither updates the list nor joins.
        if(users != null) {
            Iterator userIterator = users.iterator();

            while(userIterator.hasNext()) {
                UserProfileObject profile = (UserProfileObject)userIterator.next();
                if(profile != null) {
                    // Unlike $3, the caller stays in userList at its returned position instead of
                    // being moved to the front.
                    this.activity.userList.add(UserIdentityObject.getUserIdentityObject(profile));
                    if(profile.uid == this.activity.confInfo.callerId) {
                        this.activity.callerIdentity = UserIdentityObject.getUserIdentityObject(profile);
                    }
                }
            }

            // List.remove uses equals; if self is not in the list, it is left unchanged.
            this.activity.userList.remove(this.activity.selfIdentity);
            if(this.activity.presenter != null) {
                this.activity.presenter.initDefaultMembers(this.activity.userList);
            }
            // The UI refresh runs after the members are set and before the join. The join is
            // skipped when there is no presenter.
            this.activity.refreshUi();
            if(this.activity.presenter != null) {
                this.activity.presenter.joinConference(false, false);
            }
        }

    }

    @Override
    public final void onException(String code, String reason) {
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, AppStringUtils.concat(new String[]{"Get user list for join conf fail: ", code, ",", reason}));
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
