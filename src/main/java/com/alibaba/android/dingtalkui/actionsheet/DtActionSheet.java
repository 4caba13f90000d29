package com.alibaba.android.dingtalkui.actionsheet;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.rimet.R;

/**
 * A sheet of actions that slides up from the bottom, built with its Builder: an alert dialog in
 * the app's dialog style, held at the bottom of the window across its full width.
 */
public class DtActionSheet {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            this(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public AlertDialog create() {
            AlertDialog dialog = super.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
