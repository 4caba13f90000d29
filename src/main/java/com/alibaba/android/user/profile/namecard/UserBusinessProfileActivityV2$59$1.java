/*
 * Main thread step of the business number lookup: it stores the fetched info on the captured
 * profile item and refreshes that item's parent fragment if one is set.
 */
package com.alibaba.android.user.profile.namecard;

import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.pnf.dex2jar1;

final class UserBusinessProfileActivityV2$59$1 implements Runnable {
    final /* synthetic */ UserBusinessProfileActivityV2$59 outer;
    final /* synthetic */ TelBizNumInfo val$info;

    UserBusinessProfileActivityV2$59$1(UserBusinessProfileActivityV2$59 this$1, TelBizNumInfo telBizNumInfo) {
        this.outer = this$1;
        this.val$info = telBizNumInfo;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The info is stored before the refresh, so the fragment redraws with the new value.
        this.outer.userInfoItem.mTelBizNumInfo = this.val$info;
        if (this.outer.userInfoItem.parentFragment != null) {
            this.outer.userInfoItem.parentFragment.refresh();
        }
    }
}
