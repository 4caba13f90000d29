/*
 * Receives an alert-style ads object and logs it. Unless the activity's ads dialog is already
 * showing, it builds a new AdsDialog from that object. The right, left and close buttons get
 * handlers that all share one map of the two button URLs. A runnable that holds only this callback
 * is then posted on the main handler to run 800 ms later.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsDialog;
import com.pnf.dex2jar1;

import java.util.HashMap;

import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.ResultCallback3;
import unnamed.AppStringUtils;

final class HomeActivity$19 implements ResultCallback3 {
    final HomeActivity this$0;

    HomeActivity$19(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void onResult(Object obj) {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        AdsAlertStyleObject adsAlertStyleObject = (AdsAlertStyleObject) obj;
        // A null result is logged and nothing else happens, so the current dialog field is kept.
        if (adsAlertStyleObject == null) {
            Logger4.info("ads", HomeActivity.class.getName(), "dialog object is null");
            return;
        }
        Logger4.info("ads", HomeActivity.class.getName(), AppStringUtils.join(new String[]{"title:", adsAlertStyleObject.title, ",mid:", adsAlertStyleObject.mediaId}));
        // While a dialog is showing, the new object is dropped. A dialog that is null or no longer
        // showing is replaced by a fresh one.
        if (this.this$0.adsDialog == null || !this.this$0.adsDialog.isShowing()) {
            this.this$0.adsDialog = new AdsDialog(this.this$0);
            this.this$0.adsDialog.mediaId = adsAlertStyleObject.mediaId;
            this.this$0.adsDialog.title = adsAlertStyleObject.title;
            this.this$0.adsDialog.content = adsAlertStyleObject.text;
            this.this$0.adsDialog.rightButtonText = adsAlertStyleObject.actText2;
            this.this$0.adsDialog.leftButtonText = adsAlertStyleObject.actText1;
            // the right button opens an app store when its URL uses the market scheme
            boolean isMarketUrl = !TextUtils.isEmpty(adsAlertStyleObject.actUrl2) && adsAlertStyleObject.actUrl2.startsWith("market");
            // The map is keyed "leftButtonURL" and "rightButtonURL". The same instance is passed
            // to all three listeners, and either value may be null when the ads object has no URL
            // for that button.
            HashMap hashMap = new HashMap();
            hashMap.put("leftButtonURL", adsAlertStyleObject.actUrl1);
            hashMap.put("rightButtonURL", adsAlertStyleObject.actUrl2);
            this.this$0.adsDialog.rightButtonListener = new HomeActivity$19$1(this, adsAlertStyleObject, isMarketUrl, hashMap);
            this.this$0.adsDialog.leftButtonListener = new HomeActivity$19$2(this, adsAlertStyleObject, hashMap);
            this.this$0.adsDialog.closeListener = new HomeActivity$19$3(this, hashMap);
            MainHandler.getInstance().postDelayed(new HomeActivity$19$4(this), 800);
        }
    }
}
