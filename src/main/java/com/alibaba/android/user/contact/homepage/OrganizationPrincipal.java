/*
 * Contact home page item for the organization principal, identified by org id and corp id. It
 * shows a single unread badge to managers until a shared preference records that the entry has
 * been visited.
 */
package com.alibaba.android.user.contact.homepage;

import unnamed.DomainPrefs;

public class OrganizationPrincipal extends Component {
    public static final String SP_CONTACT_ORG_OWNER_VISITED = "contact_org_owner_visited";

    private long orgId;
    private String corpId;
    private boolean isManager;

    @Override
    public int getType() {
        return Component.ItemType.OrgPrincipal.getValue();
    }

    @Override
    public int getUnreadCount() {
        // The count is 1 only when isManager is true and the stored visited flag reads false; in
        // every other case it is 0.
        boolean hasVisite = DomainPrefs.getBoolean(SP_CONTACT_ORG_OWNER_VISITED);
        return !hasVisite && isManager ? 1 : 0;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setIsManager(boolean isManager) {
        this.isManager = isManager;
    }

    public boolean getIsManager() {
        return this.isManager;
    }

}
