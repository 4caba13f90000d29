/*
 * Adds the employee's extension data, display name and avatar media id to the intent that opens
 * the business list page launched by UserBusinessProfileActivityV2$39.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class UserBusinessProfileActivityV2$39$1 implements IntentRewriter {
    final UserBusinessProfileActivityV2$39 parent;

    UserBusinessProfileActivityV2$39$1(UserBusinessProfileActivityV2$39 this$1) {
        this.parent = this$1;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        intent.putExtra("employee_info", this.parent.val$orgEmployeeExtensionObject);
        // The name comes from the on-screen name view at navigation time, not from the profile
        // object.
        String userName = this.parent.this$0.nameView.getText().toString();
        if (!TextUtils.isEmpty(userName)) {
            intent.putExtra("user_name", userName);
        }
        // userProfile must not be null here; an empty avatar media id just leaves the extra out.
        if (!TextUtils.isEmpty(this.parent.this$0.userProfile.avatarMediaId)) {
            intent.putExtra("media_id", this.parent.this$0.userProfile.avatarMediaId);
        }
        return intent;
    }
}
