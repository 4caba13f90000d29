/*
 * Click handler for the ads dialog's second action button. It dismisses and clears the activity's
 * adsDialog, opens actUrl1 in the web view and tracks a comment_unlike_click event.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

import java.util.Map;

import unnamed.CallbackProxyFactory;
import unnamed.Logger4;
import unnamed.AppStringUtils;

final class HomeActivity$19$2 implements View.OnClickListener {
    final HomeActivity$19 parent;
    final AdsAlertStyleObject alert;
    final Map properties;

    HomeActivity$19$2(HomeActivity$19 parent, AdsAlertStyleObject alert, Map properties) {
        this.parent = parent;
        this.alert = alert;
        this.properties = properties;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        // adsDialog is set to null after dismissing, so only the first click on any dialog button
        // takes effect.
        if(this.parent.this$0.adsDialog != null) {
            this.parent.this$0.adsDialog.dismiss();
            this.parent.this$0.adsDialog = null;
            // An empty actUrl1 just closes the dialog, without opening a page or tracking
            // anything.
            if(!TextUtils.isEmpty(this.alert.actUrl1)) {
                Logger4.log("ads", HomeActivity.class.getName(), AppStringUtils.concat(new String[]{"url1:", this.alert.actUrl1}));
                WebViewInterface.getInstance().openUrl(this.parent.this$0, this.alert.actUrl1, null);
                CallbackProxyFactory.getTracker().ctrlClicked("HomeActivity#AdsDialog", "comment_unlike_click", this.properties);
            }
        }

    }
}
