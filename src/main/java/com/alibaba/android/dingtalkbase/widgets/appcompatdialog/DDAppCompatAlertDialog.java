package com.alibaba.android.dingtalkbase.widgets.appcompatdialog;

public class DDAppCompatAlertDialog {

    public void setCanceledOnTouchOutside(boolean flag) {
    }
}
