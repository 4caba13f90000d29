/*
 * Close button handler for the ads dialog: it dismisses and clears adsDialog and tracks a
 * comment_close_click event.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.view.View;

import com.pnf.dex2jar1;

import java.util.Map;

import unnamed.CallbackProxyFactory;

final class HomeActivity$19$3 implements View.OnClickListener {
    final HomeActivity$19 parent;
    final Map properties;

    HomeActivity$19$3(HomeActivity$19 parent, Map properties) {
        this.parent = parent;
        this.properties = properties;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        if(this.parent.this$0.adsDialog != null) {
            this.parent.this$0.adsDialog.dismiss();
            this.parent.this$0.adsDialog = null;
            // Tracking sits inside the null check, so a click after the dialog was already cleared
            // records nothing.
            CallbackProxyFactory.getTracker().ctrlClicked("HomeActivity#AdsDialog", "comment_close_click", this.properties);
        }

    }
}
