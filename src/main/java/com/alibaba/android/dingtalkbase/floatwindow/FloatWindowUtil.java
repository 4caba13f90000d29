package com.alibaba.android.dingtalkbase.floatwindow;

public class FloatWindowUtil {

    public static Object b() {
        return null;
    }

    /** The window type of a floating window above other apps: the overlay type from Android O, the phone type before. */
    public static int getFloatWindowType() {
        return android.os.Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
    }

    /** The window type of the app's floating windows. */
    public static int getWindowType() {
        return getFloatWindowType();
    }

    /** Floating windows can show: the user allowed them to draw over other apps. */
    public static boolean isFloatWindowEnabled() {
        return unnamed.SettingsNavigator.canDrawOverlays();
    }

    public static boolean isShowing() {
        return false;
    }

    /** From Android M a floating window needs the user's overlay permission. */
    public static boolean needsOverlayPermission() {
        return android.os.Build.VERSION.SDK_INT >= 23;
    }
}
