/*
 * Click handler for one extended property row on the business profile. Two flags captured at
 * construction choose the action. A URL value opens in the web view; otherwise a dialable value is
 * dialed; with neither flag the click does nothing.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.user.profile.v2.UserInfoItemObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

final class UserBusinessProfileActivityV2$40 implements View.OnClickListener {
    final UserBusinessProfileActivityV2 activity;
    final boolean val$canDial;
    final boolean val$isUrl;
    final OrgEmployeeExtensionObject val$orgEmployeeExtensionObject;
    final OrgExtPropertyObject val$orgExtPropertyObject;
    final UserInfoItemObject val$userInfoItem;

    UserBusinessProfileActivityV2$40(UserBusinessProfileActivityV2 this$0, boolean isUrl, OrgExtPropertyObject orgExtPropertyObject, boolean canDial, UserInfoItemObject userInfoItemObject, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.activity = this$0;
        this.val$isUrl = isUrl;
        this.val$orgExtPropertyObject = orgExtPropertyObject;
        this.val$canDial = canDial;
        this.val$userInfoItem = userInfoItemObject;
        this.val$orgEmployeeExtensionObject = orgEmployeeExtensionObject;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // isUrl is checked first, so a value with both flags set is opened, not dialed.
        if (this.val$isUrl) {
            // The property's itemValue is used as the address, and openUrl is called with true and
            // false as its last two arguments.
            WebViewInterface.getInstance().openUrl(this.activity, this.val$orgExtPropertyObject.itemValue, null, true, false);
        } else if (this.val$canDial) {
            // Unlike the mobile-number handler, this passes the employee extension object and
            // always passes true as the fifth argument, whatever hideMobile is.
            UserBusinessProfileActivityV2.dialPhone(this.activity, this.val$userInfoItem.mTelBizNumInfo, this.val$orgEmployeeExtensionObject, this.val$orgExtPropertyObject.itemValue, true, null);
        }
    }
}
