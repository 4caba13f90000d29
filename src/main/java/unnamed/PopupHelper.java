package unnamed;

import android.app.Activity;

/**
 * Ties the home popups to the screen's state: resumed, and whether the conversation tab is the current one.
 * The attendance pop-up (slot 2) shows on the conversation tab.
 */
public final class PopupHelper {
    public final Activity activity;
    public HomePopupManager popupManager;
    public boolean resumed;
    public boolean sessionTabSelected;
    public HomeAttendancePopup attendancePopup;

    public PopupHelper(Activity activity, HomePopupManager popupManager) {
        this.activity = activity;
        this.popupManager = popupManager;
        this.attendancePopup = new HomeAttendancePopup(activity, popupManager);
    }

    public void setSessionTabSelected(boolean selected) {
        this.sessionTabSelected = selected;
        if (popupManager != null) {
            popupManager.setPopupVisible(2, selected && resumed);
        }
        if (attendancePopup != null) {
            attendancePopup.isTop = resumed;
            attendancePopup.onMessageChanged(selected);
        }
    }

    public void release() {
        popupManager = null;
        if (attendancePopup != null) {
            attendancePopup.release();
        }
    }
}
