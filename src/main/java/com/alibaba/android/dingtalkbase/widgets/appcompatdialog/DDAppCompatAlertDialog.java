/*
 * Provides an alert dialog based on the support-library AlertDialog that reuses
 * DDAlertDialog.BaseBuilder. The builder collects content; create calls newDialog here for a
 * themed dialog with title, icon and message. The list or custom view, the buttons and the button
 * lookup then go through the three overrides, so both builders behave alike and only the dialog
 * class differs.
 */
package com.alibaba.android.dingtalkbase.widgets.appcompatdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;

/**
 * The app's alert dialog in the app-compat style: a title, a message or a list, a custom view and
 * up to three buttons, built with its Builder (the same builder as DDAlertDialog's).
 */
public class DDAppCompatAlertDialog extends android.support.v7.app.AlertDialog {
    protected DDAppCompatAlertDialog(Context context) {
        super(context);
    }

    protected DDAppCompatAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Collects what the dialog shows, then creates it. */
    public static class Builder extends DDAlertDialog.BaseBuilder<Builder, DDAppCompatAlertDialog> {
        public Builder(Context context) {
            super(context, 0);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected DDAppCompatAlertDialog newDialog() {
            // A theme of 0 uses the single-argument constructor and so the context's default
            // dialog theme.
            DDAppCompatAlertDialog dialog = themeResId != 0 ? new DDAppCompatAlertDialog(context, themeResId) : new DDAppCompatAlertDialog(context);
            // A custom title wins over a text title; only one of them is applied.
            if (customTitle != null) {
                dialog.setCustomTitle(customTitle);
            } else if (title != null) {
                dialog.setTitle(title);
            }
            if (iconId != 0) {
                dialog.setIcon(iconId);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            return dialog;
        }

        @Override
        protected void setContent(DDAppCompatAlertDialog dialog, View content) {
            dialog.setView(content);
        }

        @Override
        protected void setButton(DDAppCompatAlertDialog dialog, int which, CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(which, text, listener);
        }

        @Override
        protected Button getButton(DDAppCompatAlertDialog dialog, int which) {
            // AlertDialog returns null here until the dialog has been created, which is why
            // BaseBuilder looks buttons up only once the dialog shows.
            return dialog.getButton(which);
        }
    }
}
