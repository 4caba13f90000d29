/*
 * Handles a click on one entry of the attendance chooser. It looks up the remind URL for the
 * entry's corp and navigates with the cid stored at the same index.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.pnf.dex2jar5;

import java.util.List;

final class HomeAttendancePopup3 implements DialogInterface.OnClickListener {
    final HomeAttendancePopup popup;

    final List cids;
    final int index;
    final OrgMicroAPPObject object;

    HomeAttendancePopup3(HomeAttendancePopup popup, OrgMicroAPPObject orgMicroAPPObject, List list, int i) {
        this.popup = popup;
        this.object = orgMicroAPPObject;
        this.cids = list;
        this.index = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.popup.activity)) {
            // index is the entry's position in the app list the menu was built from. The cids list
            // must be in the same order for this lookup to pick the right cid.
            this.popup.navigateAttendOrChat(this.popup.findRemindUrl(this.object.corpId), this.object.corpId, (String) this.cids.get(this.index));
        }
    }
}
