/*
 * Wraps an org for selection, with selectionType set to 1 by the constructor and changeable
 * afterward. getOrgId returns -1 when there is no org, and getOrgName returns "" unless the type
 * is 1 and an org is present. isSelectedInOa is true only when the current OA load model exists,
 * has oaType 1 and holds the same org id.
 */
package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OALoadModel;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.pnf.dex2jar8;

public final class OrgSelectionWrapper {
    public OrgMicroAPPObject orgInfo;
    public int selectionType;

    public OrgSelectionWrapper(OrgMicroAPPObject org) {
        this.orgInfo = org;
        this.selectionType = 1;
    }

    public final long getOrgId() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        return this.orgInfo == null ? -1L : this.orgInfo.orgId;
    }

    public final String getOrgName() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        return (this.selectionType == 1 && this.orgInfo != null) ? this.orgInfo.orgName : "";
    }

    public final boolean isSelectedInOa(Context context) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        OALoadModel model = OAInterface.getInstance().getOALoadModel(context);
        return (model != null && model.oaType == 1 && this.orgInfo != null && this.orgInfo.orgId == model.orgId);
    }

    public final boolean isModeTwo() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        return this.selectionType == 2;
    }
}
