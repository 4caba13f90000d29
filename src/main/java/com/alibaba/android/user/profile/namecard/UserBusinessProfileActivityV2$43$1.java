/*
 * Puts the employee's master uid, master staff id and organization id into the intent that opens
 * the user profile page from UserBusinessProfileActivityV2$43.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class UserBusinessProfileActivityV2$43$1 implements IntentRewriter {
    final UserBusinessProfileActivityV2$43 parent;

    UserBusinessProfileActivityV2$43$1(UserBusinessProfileActivityV2$43 this$1) {
        this.parent = this$1;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // All three values come from the captured extension object, not from the activity's own
        // uid or orgId fields.
        intent.putExtra("user_id", this.parent.val$orgEmployeeExtensionObject.masterUid);
        intent.putExtra("staff_id", this.parent.val$orgEmployeeExtensionObject.orgMasterStaffId);
        intent.putExtra("org_id", this.parent.val$orgEmployeeExtensionObject.orgId);
        return intent;
    }
}
