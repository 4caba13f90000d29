/*
 * Tap handler for a popup tip: it stores false under pref_key_user_shared_calendar_hint, then
 * calls access$26200 on the activity.
 */
package com.alibaba.android.user.profile.namecard;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.pnf.dex2jar1;

import unnamed.PreferenceStore;

final class UserBusinessProfileActivityV2$57 implements DDPopupWindowTips.OnTipsClickListener {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$57(UserBusinessProfileActivityV2 userBusinessProfileActivityV2) {
        this.activity = userBusinessProfileActivityV2;
    }

    @Override
    public final void onTipsClick() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The preference is written before access$26200 runs, so that call already sees the stored
        // false.
        PreferenceStore.putBoolean("pref_key_user_shared_calendar_hint", false);
        UserBusinessProfileActivityV2.access$26200(this.activity);
    }
}
