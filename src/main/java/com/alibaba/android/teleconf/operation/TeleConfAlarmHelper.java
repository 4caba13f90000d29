package com.alibaba.android.teleconf.operation;

public class TeleConfAlarmHelper {

    public static Object getInstance() {
        return null;
    }
}
