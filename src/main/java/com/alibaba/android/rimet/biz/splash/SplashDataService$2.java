/*
 * Turns one ads-service splash style into a single SplashData record. It replaces whatever the
 * store held with that record, then broadcasts that the splash data changed.
 */
package com.alibaba.android.rimet.biz.splash;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.ads.base.models.AdsSplashStyleObject;

import java.util.Collections;

import unnamed.SplashData;
import unnamed.SplashDataStore;

/** Keeps the splash page that the ads service handed in (off the main thread), then tells the start-up screen. */
public final class SplashDataService$2 implements Runnable {
    final AdsSplashStyleObject style;

    public SplashDataService$2(AdsSplashStyleObject style) {
        this.style = style;
    }

    @Override
    public final void run() {
        // Without a media id there is nothing to show, so the stored pages are left as they were
        // and no broadcast is sent.
        if (this.style == null || TextUtils.isEmpty(this.style.mediaId)) {
            return;
        }
        SplashData data = new SplashData();
        data.splashId = TextUtils.isEmpty(this.style.splashId) ? this.style.mediaId : this.style.splashId;
        data.mediaId = this.style.mediaId;
        data.jumpUrl = this.style.actUrl;
        data.startTime = this.style.startTime;
        data.endTime = this.style.endTime;
        data.duration = this.style.duration;
        SplashDataStore store = new SplashDataStore();
        // Clearing first means only this one page stays stored after save.
        store.clear();
        store.save(Collections.singletonList(data));
        SplashDataService.notifySplashDataChanged();
    }
}
