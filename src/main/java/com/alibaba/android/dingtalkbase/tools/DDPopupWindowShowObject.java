package com.alibaba.android.dingtalkbase.tools;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;

/**
 * A pop-up handed to PopupManager: its type (c), its id (e), and the builder (b) that allows,
 * makes and closes its window.
 */
public class DDPopupWindowShowObject {

    public enum SHOW_TYPE {
        LIGHT_APP_DAKA,
        DING_ARRIVED,
        DING_TASK_REMIND,
        DING_TASK_MODIFY,
        DING_MEETING_REMIND,
        DING_INVITATION_MODIFY,
        DING_INVITATION_CANCEL
    }

    public a_2 b;
    public SHOW_TYPE c;
    public String e;

    public interface a_2 {
        /** False holds the pop-up back. */
        boolean a(DDPopupWindowShowObject windowObject);

        /** Makes (or reuses) the window over activity; null shows nothing. */
        DDPopupWindow a(Activity activity, DDPopupWindow popupWindow);

        /** Closes the window. */
        void a(DDPopupWindow popupWindow);
    }
}
