package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Ties the home popups to the screen's state: resumed, and whether the conversation tab is the current one.
 * The attendance pop-up (slot 2) shows on the conversation tab; it is on top while the screen is resumed.
 */
public final class PopupHelper {
    public final Activity activity;
    public HomePopupManager popupManager;
    public boolean resumed;
    public boolean sessionTabSelected;
    public HomeAttendancePopup attendancePopup;
    private final Application.ActivityLifecycleCallbacks topWatcher = new Application.ActivityLifecycleCallbacks() {
        public void onActivityResumed(Activity a) {
            setTop(a, true);
        }

        public void onActivityPaused(Activity a) {
            setTop(a, false);
        }

        public void onActivityCreated(Activity a, Bundle state) {
        }

        public void onActivityStarted(Activity a) {
        }

        public void onActivityStopped(Activity a) {
        }

        public void onActivitySaveInstanceState(Activity a, Bundle state) {
        }

        public void onActivityDestroyed(Activity a) {
        }
    };

    public PopupHelper(Activity activity, HomePopupManager popupManager) {
        this.activity = activity;
        this.popupManager = popupManager;
        this.attendancePopup = new HomeAttendancePopup(activity, popupManager);
        // the attendance pop-up has nothing to show until its remind state comes in
        popupManager.setPopupShowing(2, false);
        activity.getApplication().registerActivityLifecycleCallbacks(topWatcher);
    }

    void setTop(Activity a, boolean top) {
        if (a == activity && attendancePopup != null) {
            attendancePopup.isTop = top;
        }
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
        activity.getApplication().unregisterActivityLifecycleCallbacks(topWatcher);
        if (attendancePopup != null) {
            attendancePopup.release();
        }
    }
}
