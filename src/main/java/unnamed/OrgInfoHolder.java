package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;

/**
 * Pairs an organization info object with a mutable int state field.
 */
public final class OrgInfoHolder {
    public int state;
    public OrgInfoObject orgInfo;

    public OrgInfoHolder(OrgInfoObject orgInfo) {
        this.orgInfo = orgInfo;
    }
}
