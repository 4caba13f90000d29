/*
 * Adds the scanned user's uid as user_id and the phone number kept by ScanCardCallback as
 * user_mobile to the intent that opens the user profile page, then returns that same intent.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class ScanCardIntentRewriter implements IntentRewriter {
    final ScanCardCallback parent;
    final UserProfileObject profile;

    ScanCardIntentRewriter(ScanCardCallback parent, UserProfileObject profile) {
        this.parent = parent;
        this.profile = profile;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        intent.putExtra("user_id", this.profile.uid);
        intent.putExtra("user_mobile", this.parent.phone);
        return intent;
    }
}
