/*
 * Base for the link-mic dialogs. It holds the listener that subclasses send Message codes to and
 * closes on an outside touch. On show it lays the window out as a full-width, content-high panel
 * at the bottom, with a transparent background and no dimming.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import unnamed.LinkMicListener;
import unnamed.LiveLogger;
import unnamed.AppStringUtils;

public abstract class LinkMicDialog extends DDDialog {
    public LinkMicListener listener;

    LinkMicDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // A failing show is logged rather than thrown. The window is still restyled afterwards
        // whenever getWindow returns one.
        try {
            super.show();
        } catch (Throwable e) {
            LiveLogger.log(AppStringUtils.concat("LinkMicDialog show failed, error", e.getMessage()));
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0);
            window.setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        // As in show, a failing dismiss is only logged, so subclasses and callers can dismiss
        // without guarding the call.
        try {
            super.dismiss();
        } catch (Throwable e) {
            LiveLogger.log(AppStringUtils.concat("LinkMicDialog dismiss failed, error", e.getMessage()));
        }
    }
}
