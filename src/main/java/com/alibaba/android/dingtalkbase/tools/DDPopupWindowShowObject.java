package com.alibaba.android.dingtalkbase.tools;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;

/**
 * A pop-up handed to PopupManager: its type, its id, and the builder that allows, makes and closes
 * its window.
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

    public Builder builder;
    public SHOW_TYPE showType;
    public String id;

    public interface Builder {
        /** False holds the pop-up back. */
        boolean canShow(DDPopupWindowShowObject windowObject);

        /** Makes (or reuses) the window over activity; null shows nothing. */
        DDPopupWindow createWindow(Activity activity, DDPopupWindow popupWindow);

        /** Closes the window. */
        void dismissWindow(DDPopupWindow popupWindow);
    }
}
