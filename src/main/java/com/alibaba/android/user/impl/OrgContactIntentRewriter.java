/*
 * Fills the navigation intent that opens an organization contact picker. It names
 * OrgContactFragment as the fragment and attaches the request object that
 * ContactInterfaceImpl.access$17800 builds from the builder, orgId, deptId and the value 12. The
 * same intent is returned once the extras are added.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class OrgContactIntentRewriter implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final ContactChooseRequest.Builder request;
    final long orgId;
    final long deptId;

    OrgContactIntentRewriter(ContactInterfaceImpl impl, ContactChooseRequest.Builder request, long orgId, long deptId) {
        this.impl = impl;
        this.request = request;
        this.orgId = orgId;
        this.deptId = deptId;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        intent.putExtra("fragment_key", "OrgContactFragment");
        intent.putExtra("intent_key_contact_choose_request", ContactInterfaceImpl.access$17800(this.impl, this.request, this.orgId, this.deptId, 12).request);
        return intent;
    }
}
