package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.android.dingtalkbase.tools.DDPopupWindowShowObject;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;

/**
 * The app's pop-up windows; a module (screen projection's privacy mode) may hold them back
 * through its condition.
 */
public final class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    /** Asked before a pop-up shows; null allows every pop-up. */
    public volatile PopupRules.Condition condition;

    private DDPopupWindowShowObject shown;
    private DDPopupWindow shownWindow;

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    /** Shows the pop-up over the current activity in place of the one showing, unless held back. */
    public void show(DDPopupWindowShowObject showObject) {
        PopupRules.Condition rule = condition;
        if (showObject == null || showObject.builder == null || (rule != null && !rule.isAllowed())
                || !showObject.builder.canShow(showObject)) {
            return;
        }
        Activity activity = ActivityStackManager.getCurrentActivity();
        DDPopupWindow old = shownWindow;
        DDPopupWindow window = showObject.builder.createWindow(activity, old);
        if (window == null) {
            return;
        }
        if (old != null && old != window && shown != null) {
            shown.builder.dismissWindow(old);
        }
        shown = showObject;
        shownWindow = window;
        if (activity != null && !window.isShowing() && activity.getWindow() != null) {
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        }
    }

    /** Closes the pop-up showing if it has this type and id. */
    public void dismiss(DDPopupWindowShowObject.SHOW_TYPE type, String id) {
        DDPopupWindowShowObject current = shown;
        if (current == null || current.showType != type || !TextUtils.equals(current.id, id)) {
            return;
        }
        DDPopupWindow window = shownWindow;
        shown = null;
        shownWindow = null;
        current.builder.dismissWindow(window);
    }
}
