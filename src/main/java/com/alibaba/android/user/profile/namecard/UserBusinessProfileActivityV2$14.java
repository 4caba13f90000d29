/*
 * Click handler that opens a web page in the app's web view for the organization captured when the
 * listener was made.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

import unnamed.AppStringUtils;

final class UserBusinessProfileActivityV2$14 implements View.OnClickListener {
    final UserBusinessProfileActivityV2 activity;
    /**
     * Captured at construction, so the click uses the organization bound then rather than any
     * later one.
     */
    final AuthOrgObject val$authOrg;

    UserBusinessProfileActivityV2$14(UserBusinessProfileActivityV2 this$0, AuthOrgObject authOrgObject) {
        this.activity = this$0;
        this.val$authOrg = authOrgObject;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The address joins a fixed base that already carries a query string, a corpId parameter
        // and the organization's corpId. No third argument is passed to openUrl.
        WebViewInterface.getInstance().openUrl(this.activity, AppStringUtils.concat(new String[]{"https://h5.dingtalk.com/safety/encrypt.html?lwfrom=20160511153723743", "&corpId=", this.val$authOrg.corpId}), null);
    }
}
