/*
 * Runs on a task thread to turn the remind corps into org micro apps and show a chooser for them.
 * cids is filled in the same step as the app list, so index i in one matches index i in the other.
 * The menu click handlers rely on that match. Corps with no org app are left out of both lists,
 * and if none remain no menu is shown.
 */
package unnamed;

import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.object.CheckInRemindCorpObject;
import com.pnf.dex2jar5;

import java.util.ArrayList;
import java.util.List;

final class HomeAttendancePopup15 implements Runnable {
    final List remindCorps;
    final HomeAttendancePopup themPopup;

    HomeAttendancePopup15(HomeAttendancePopup themPopup, List list) {
        this.themPopup = themPopup;
        this.remindCorps = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.themPopup.activity)) {
            List<OrgMicroAPPObject> orgMicroAPPObjects = new ArrayList<>();
            List<String> cids = new ArrayList<>();
            for (CheckInRemindCorpObject checkInRemindCorpObject : (List<CheckInRemindCorpObject>) this.remindCorps) {
                if (checkInRemindCorpObject != null) {
                    // A null corp entry or a missing app skips both additions together, which
                    // keeps the two lists the same length.
                    OrgMicroAPPObject orgMicroAPP = OAInterface.getInstance().getOrgMicroAppByCorpId(checkInRemindCorpObject.corpId);
                    if (orgMicroAPP != null) {
                        orgMicroAPPObjects.add(orgMicroAPP);
                        cids.add(checkInRemindCorpObject.mCid);
                    }
                }
            }
            if (!orgMicroAPPObjects.isEmpty()) {
                HomeAttendancePopup.showAttendanceMenu(this.themPopup, orgMicroAPPObjects, cids);
            }
        }
    }
}
