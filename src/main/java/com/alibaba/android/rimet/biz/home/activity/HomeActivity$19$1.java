/*
 * Click handler for the ads dialog's first action button. It dismisses and clears the dialog held
 * by the enclosing HomeActivity$19's activity, opens actUrl2 either through an app store activity
 * or in the web view, and records a comment_like_click event.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

import java.util.Map;

import unnamed.CallbackProxyFactory;
import unnamed.Logger4;
import unnamed.AppStringUtils;

final class HomeActivity$19$1 implements View.OnClickListener {
    final HomeActivity$19 parent;
    final AdsAlertStyleObject alert;
    final boolean openMarket;
    /**
     * Tracking properties that are passed unchanged to ctrlClicked.
     */
    final Map properties;

    HomeActivity$19$1(HomeActivity$19 parent, AdsAlertStyleObject alert, boolean openMarket, Map properties) {
        this.parent = parent;
        this.alert = alert;
        this.openMarket = openMarket;
        this.properties = properties;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        // Clearing adsDialog after dismissing makes a second click, or a click after another
        // button, a no-op.
        if(this.parent.this$0.adsDialog != null) {
            this.parent.this$0.adsDialog.dismiss();
            this.parent.this$0.adsDialog = null;
            // With an empty actUrl2 the dialog still closes, but nothing opens and no event is
            // tracked.
            if(!TextUtils.isEmpty(this.alert.actUrl2)) {
                Logger4.log("ads", HomeActivity.class.getName(), AppStringUtils.concat(new String[]{"url2:", this.alert.actUrl2}));
                // A market URL goes to the device's app store, any other to the web page.
                if(this.openMarket) {
                    // If no installed app handles the view intent, the exception is logged and the
                    // click event is still tracked.
                    try {
                        this.parent.this$0.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.alert.actUrl2)));
                    } catch (ActivityNotFoundException e) {
                        Logger4.log("ads", HomeActivity.class.getName(), "no app store for url2");
                    }
                } else {
                    WebViewInterface.getInstance().openUrl(this.parent.this$0, this.alert.actUrl2, null);
                }

                CallbackProxyFactory.getTracker().ctrlClicked("HomeActivity#AdsDialog", "comment_like_click", this.properties);
            }
        }

    }
}
