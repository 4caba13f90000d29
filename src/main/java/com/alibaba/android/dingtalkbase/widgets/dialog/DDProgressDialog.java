package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Activity;

public class DDProgressDialog extends android.app.Dialog {
    public DDProgressDialog(android.content.Context context) {
        super(context);
    }

    public void setMessage(String key) {
    }

    public static boolean showDialog(Activity activity, String key, String key2) {
        return false;
    }
}
