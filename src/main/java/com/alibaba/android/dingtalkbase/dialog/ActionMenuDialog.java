package com.alibaba.android.dingtalkbase.dialog;

public class ActionMenuDialog extends android.app.Dialog {
    public ActionMenuDialog(android.content.Context context) {
        super(context);
    }
    public Object a;
    public Object b;
    public Object title;
}
