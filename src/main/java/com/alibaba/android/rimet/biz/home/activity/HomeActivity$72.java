/*
 * Click handler that records a click event, starts a conference meeting with the activity as
 * context, then hides the ad widget identified by AdCodes.adCode63.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.view.View;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.pnf.dex2jar1;

import unnamed.AdCodes;
import unnamed.CallbackProxyFactory;

final class HomeActivity$72 implements View.OnClickListener {
    final HomeActivity activity;

    HomeActivity$72(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("callerlist_click");
        TelConfInterface.getInstance().startConfMeeting(this.activity);
        AdsInterface.getInterfaceImpl().setWidgetHiden(AdCodes.adCode63, true);
    }
}
