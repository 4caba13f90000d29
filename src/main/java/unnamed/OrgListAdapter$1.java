package unnamed;

import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.Comparator;

/** Orders the organisations for the switcher: the current one first, the others as they came. */
public final class OrgListAdapter$1 implements Comparator<Object> {
    final OrgListAdapter adapter;

    public OrgListAdapter$1(OrgListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object a, Object b) {
        long current = OrgMicroAppManager.getInstance().getCurrentOrgId();
        boolean aCurrent = a instanceof OrgMicroAPPObject && ((OrgMicroAPPObject) a).orgId == current;
        boolean bCurrent = b instanceof OrgMicroAPPObject && ((OrgMicroAPPObject) b).orgId == current;
        return aCurrent == bCurrent ? 0 : (aCurrent ? -1 : 1);
    }
}
