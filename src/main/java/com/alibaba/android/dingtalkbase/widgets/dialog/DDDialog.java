package com.alibaba.android.dingtalkbase.widgets.dialog;

public class DDDialog extends android.app.Dialog {
    public DDDialog(android.content.Context context) {
        super(context);
    }
}
