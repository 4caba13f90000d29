package unnamed;

import android.app.Activity;

/** Ties the home popups to the screen's state: resumed, and whether the conversation tab is the current one. */
public final class PopupHelper {
    public final Activity activity;
    public HomePopupManager popupManager;
    public boolean resumed;
    public boolean sessionTabSelected;

    public PopupHelper(Activity activity, HomePopupManager popupManager) {
        this.activity = activity;
        this.popupManager = popupManager;
    }

    public void setSessionTabSelected(boolean selected) {
        this.sessionTabSelected = selected;
        if (popupManager != null) {
            popupManager.setPopupVisible(2, selected && resumed);
        }
    }

    public void release() {
        popupManager = null;
    }
}
