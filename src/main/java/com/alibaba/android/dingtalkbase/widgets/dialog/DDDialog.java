package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/** The app's base dialog; subclasses give it a theme and their own content. */
public class DDDialog extends Dialog {
    public DDDialog(Context context) {
        super(context);
    }

    public DDDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The activity that shows this dialog, or its context when it has no owner activity. */
    public Context getDialogActivity() {
        Activity owner = getOwnerActivity();
        return owner != null ? owner : getContext();
    }
}
