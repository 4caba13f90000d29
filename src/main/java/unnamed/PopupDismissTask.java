/*
 * Closes the beacon check-in popup when run: drops its pending dismiss callback, dismisses the
 * light-app check-in popup by lastPopupId, resets popupState to 0 and logs.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.tools.DDPopupWindowShowObject;

public final class PopupDismissTask implements Runnable {
    final AttendanceBeaconManager outer;

    public PopupDismissTask(AttendanceBeaconManager outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        BeaconPopupManager popupManager = BeaconPopupManager.getInstance();
        popupManager.removeDismissCallback();
        PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.LIGHT_APP_DAKA, popupManager.lastPopupId);
        popupManager.popupState = 0;
        Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] dismissPopWindow");
    }
}
