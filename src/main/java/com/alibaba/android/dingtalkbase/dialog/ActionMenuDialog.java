package com.alibaba.android.dingtalkbase.dialog;

public class ActionMenuDialog extends android.app.Dialog {
    public ActionMenuDialog(android.content.Context context) {
        super(context);
    }
    public String a;
    public Object b;
    public String title;

    public static class MenuWrapper {
    }

    public interface OnMenuClickListener {
    }
}
