/*
 * Copies five values of an organization group into the navigation intent: its name, org and
 * department ids, auth level and the user's role.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.android.user.contact.homepage.OrganizationGroup;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar7;

public final class OrganizationGroupRewriter implements IntentRewriter{

    final OrganizationGroup group;

    public OrganizationGroupRewriter(OrganizationGroup group) {
        this.group = group;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // group must be non-null when the rewrite runs; its getters are called at that moment, not
        // when the rewriter is built.
        intent.putExtra("bread_node_name", group.getName());
        intent.putExtra("display_enterprise_oid", group.getOrgId());
        intent.putExtra("display_department_oid", group.getDepartmentId());
        intent.putExtra("key_org_auth_level", group.getAuthLevel());
        intent.putExtra("key_org_role", group.getUserRole());
        return intent;
    }
}
