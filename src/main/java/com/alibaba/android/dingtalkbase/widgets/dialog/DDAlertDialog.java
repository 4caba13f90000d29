package com.alibaba.android.dingtalkbase.widgets.dialog;

public class DDAlertDialog {

    public void show() {
    }
}
