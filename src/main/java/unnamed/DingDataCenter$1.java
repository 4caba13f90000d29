/*
 * Runnable that clears every on-screen trace of a batch of dings. For each id in the bundle it
 * dismisses the popups of six show types and cancels reminders of six types, all keyed by the id's
 * decimal string. It reads only the bundle given at construction and reaches the popup and
 * reminder managers through their singletons.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.tools.DDPopupWindowShowObject;
import com.pnf.dex2jar1;

final class DingDataCenter$1 implements Runnable {
    final DingDataCenter dataCenter;
    final DingIdBundle idBundle;

    DingDataCenter$1(DingDataCenter dataCenter, DingIdBundle idBundle) {
        this.dataCenter = dataCenter;
        this.idBundle = idBundle;
    }

    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        for (Long dingId : this.idBundle.ids) {
            // Null entries are skipped; each remaining id is turned into the string key that both
            // managers receive for that ding.
            if (dingId != null) {
                PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.DING_ARRIVED, String.valueOf(dingId));
                PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.DING_TASK_REMIND, String.valueOf(dingId));
                PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.DING_TASK_MODIFY, String.valueOf(dingId));
                PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.DING_MEETING_REMIND, String.valueOf(dingId));
                PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.DING_INVITATION_MODIFY, String.valueOf(dingId));
                PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.DING_INVITATION_CANCEL, String.valueOf(dingId));
                // Six reminder types are cancelled, one call each, with the same key; a reminder
                // type not listed here stays scheduled as far as this runnable is concerned.
                ReminderManager.getInstance().cancel(2, String.valueOf(dingId));
                ReminderManager.getInstance().cancel(3, String.valueOf(dingId));
                ReminderManager.getInstance().cancel(8, String.valueOf(dingId));
                ReminderManager.getInstance().cancel(4, String.valueOf(dingId));
                ReminderManager.getInstance().cancel(5, String.valueOf(dingId));
                ReminderManager.getInstance().cancel(6, String.valueOf(dingId));
            }
        }

    }
}
