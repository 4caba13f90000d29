package com.alibaba.android.dingtalkbase.floatwindow;

public class FloatWindowUtil {

    public static Object b() {
        return null;
    }

    public static int getFloatWindowType() {
        return 0;
    }

    public static int getWindowType() {
        return 0;
    }

    public static boolean isFloatWindowEnabled() {
        return false;
    }

    public static boolean isShowing() {
        return false;
    }

    public static boolean needsOverlayPermission() {
        return false;
    }
}
