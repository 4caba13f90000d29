/*
 * Receives the user profile list fetched before joining a conference. The first profile becomes
 * selfIdentity and the only entry of userList, which is then pushed to the member adapter. A fetch
 * error shows a creation-failed message and exits.
 */
package com.alibaba.android.teleconf.activities;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncCallback;
import unnamed.ConfLogger;
import com.alibaba.android.rimet.R;
import unnamed.AppStringUtils;

final class TeleVideoControllerConfActivity$17 implements AsyncCallback {
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$17(TeleVideoControllerConfActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onProgress(Object param, int progress) {
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ConfLogger.info(TeleVideoControllerConfActivity.TAG, AppStringUtils.concat("Get user list for join conf fail: ", errorCode, ",", reason));
        this.this$0.showError("200", this.this$0.getString(R.string.conf_txt_create_failed_toast));
        this.this$0.exit(null, false);
    }

    @Override
    public final void onDataReceived(Object responseJSONArg) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<UserProfileObject> list = (List) responseJSONArg;
        // A null or empty list leaves userList and the adapter exactly as they were.
        if (list != null && !list.isEmpty()) {
            // userList is reused when it already exists, so after clear() it holds only the self
            // identity added below.
            if (this.this$0.userList == null) {
                this.this$0.userList = new ArrayList<>();
            } else {
                this.this$0.userList.clear();
            }
            this.this$0.selfIdentity = UserIdentityObject.getUserIdentityObject(list.get(0));
            this.this$0.userList.add(this.this$0.selfIdentity);
            // initUserList is called only while joinedFlag is false.
            if (!this.this$0.joinedFlag) {
                this.this$0.initUserList();
            }
            if (this.this$0.memberAdapter != null) {
                // The adapter receives whatever userList holds at this point, including any
                // entries initUserList may have added.
                this.this$0.memberAdapter.setMembers(this.this$0.userList, true, false, 1);
                this.this$0.memberAdapter.notifyDataSetChanged();
            }
        }
    }
}
