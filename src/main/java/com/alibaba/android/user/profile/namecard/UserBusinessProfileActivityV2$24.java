/*
 * Background task that loads region data once and then tells the activity through onRegionLoaded.
 */
package com.alibaba.android.user.profile.namecard;

import com.alibaba.android.dingtalkbase.utils.RegionUtils;
import com.pnf.dex2jar1;

import java.io.IOException;

import unnamed.AppContextHolder;
import unnamed.MainHandler;

final class UserBusinessProfileActivityV2$24 implements Runnable {
    final UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$24(UserBusinessProfileActivityV2 this$0) {
        this.activity = this$0;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Skipped when region is already set, so later runs do not parse again.
        if (this.activity.region == null) {
            try {
                this.activity.region = RegionUtils.parseRegions(AppContextHolder.getInstance().getContext());
                // parseRegions runs on whatever thread runs this task; onRegionLoaded is posted
                // through MainHandler instead of being called directly.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        UserBusinessProfileActivityV2.onRegionLoaded(UserBusinessProfileActivityV2$24.this.activity);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
