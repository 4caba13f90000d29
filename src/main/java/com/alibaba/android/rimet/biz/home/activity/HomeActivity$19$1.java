package com.alibaba.android.rimet.biz.home.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

import java.util.Map;

import unnamed.CallbackProxyFactory;
import unnamed.Logger4;
import unnamed.AppStringUtils;

final class HomeActivity$19$1 implements View.OnClickListener {
    final HomeActivity$19 parent;
    final AdsAlertStyleObject alert;
    final boolean openContact;
    final Map properties;

    HomeActivity$19$1(HomeActivity$19 parent, AdsAlertStyleObject alert, boolean openContact, Map properties) {
        this.parent = parent;
        this.alert = alert;
        this.openContact = openContact;
        this.properties = properties;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        // The dialog field stops double handling. After the first click dismisses and clears it,
        // later clicks on any button do nothing.
        if(this.parent.this$0.adsDialog != null) {
            this.parent.this$0.adsDialog.dismiss();
            this.parent.this$0.adsDialog = null;
            // An empty second URL only closes the dialog, with no navigation and no tracking.
            if(!TextUtils.isEmpty(this.alert.actUrl2)) {
                Logger4.log("ads", HomeActivity.class.getName(), AppStringUtils.concat(new String[]{"url2:", this.alert.actUrl2}));
                // openContact opens the contact page instead of the URL. The URL is still logged,
                // and it must be non-empty.
                if(this.openContact) {
                    ContactInterface.getInstance().openContactPage((Context)this.parent.this$0);
                } else {
                    WebViewInterface.getInstance().openUrl(this.parent.this$0, this.alert.actUrl2, null);
                }

                CallbackProxyFactory.getTracker().ctrlClicked("HomeActivity#AdsDialog", "comment_like_click", this.properties);
            }
        }

    }
}
