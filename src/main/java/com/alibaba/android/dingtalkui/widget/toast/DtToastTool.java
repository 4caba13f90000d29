package com.alibaba.android.dingtalkui.widget.toast;

public class DtToastTool {

    public static void show(String key, int value) {
    }

    public static void showError(String key, int value) {
    }

    public static void a(String key, int value) {
    }

    public static void c(String key, int value) {
    }
}
