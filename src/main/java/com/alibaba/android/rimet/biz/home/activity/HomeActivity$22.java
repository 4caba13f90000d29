/*
 * Handles a fetched front-page ad. A result that is null or has an empty actUrl is skipped. Any
 * other result is logged under "user_set", and only while the device is online is it shown either
 * as a web-view dialog or as a web page.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.ads.base.models.FrontPageStyleObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.Logger4;
import unnamed.ResultCallback3;
import unnamed.AppStringUtils;

final class HomeActivity$22 implements ResultCallback3 {
    final HomeActivity this$0;

    HomeActivity$22(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void onResult(Object obj) {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        FrontPageStyleObject frontPageStyleObject = (FrontPageStyleObject) obj;
        if (frontPageStyleObject != null && !TextUtils.isEmpty(frontPageStyleObject.actUrl)) {
            Logger4.info("user_set", HomeActivity.TAG, AppStringUtils.join(new String[]{"FrontPageH5Ads:", String.valueOf(frontPageStyleObject.type), ", ", frontPageStyleObject.actUrl}));
            // When the device is offline the URL is dropped after logging; it is not kept for a
            // later attempt.
            if (AppUtils.isOnline(this.this$0.getApplicationContext())) {
                // Type 1 selects the web-view dialog. Any other type value, for example 0 or 2,
                // goes to openUrl with null extras.
                if (frontPageStyleObject.type == 1) {
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToWebViewDialog(this.this$0, frontPageStyleObject.actUrl);
                } else {
                    WebViewInterface.getInstance().openUrl(this.this$0, frontPageStyleObject.actUrl, null);
                }
            }
        }
    }
}
