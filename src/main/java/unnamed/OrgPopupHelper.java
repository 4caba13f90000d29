package unnamed;

import android.widget.ListPopupWindow;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;

/** The work tab's organisation switchers (the drop-down window and the list popup) that are open. */
public final class OrgPopupHelper {
    private static final OrgPopupHelper INSTANCE = new OrgPopupHelper();
    public DDPopupWindow popupWindow;
    public ListPopupWindow listPopup;
    public TaskHelper.OnUndoTaskListener undoListener;

    private OrgPopupHelper() {
    }

    public static OrgPopupHelper getInstance() {
        return INSTANCE;
    }

    void dismissWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
