/*
 * Fills the intent that opens the label selection page started by
 * UserBusinessProfileActivityV2$36. It tags the caller, sets the organization id, label data type
 * 2 and single-choice mode, and turns off the customize guide. It also passes the employee's
 * current labels so the page starts from them.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

import java.util.ArrayList;

final class UserBusinessProfileActivityV2$36$1 implements IntentRewriter {
    final UserBusinessProfileActivityV2$36 parent;

    UserBusinessProfileActivityV2$36$1(UserBusinessProfileActivityV2$36 this$1) {
        this.parent = this$1;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        intent.putExtra("activity_identify", "UserBusinessProfileActivity");
        intent.putExtra("org_id", this.parent.this$0.orgId);
        intent.putExtra("intent_key_label_data_type", 2);
        intent.putExtra("intent_key_is_show_label_customize_guide", false);
        // isShowLabelManage decides, for the given organization, whether label management is
        // shown.
        intent.putExtra("intent_key_is_show_label_manage", UserBusinessProfileActivityV2.isShowLabelManage(this.parent.this$0, this.parent.this$0.orgId));
        // The labels list is cast to ArrayList, so it must be an ArrayList of Parcelable items for
        // this call to work.
        intent.putParcelableArrayListExtra("intent_key_label_list", (ArrayList) this.parent.val$orgEmployeeExtensionObject.labels);
        intent.putExtra("intent_key_is_single_choose", true);
        return intent;
    }
}
