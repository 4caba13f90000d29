package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;

/** Logic that one module puts into another module's screen, run with the screen's arguments. */
public interface ActivityLogicInjecter extends java.io.Serializable {
    void doLogic(Activity activity, Object[] args);

    void onDestroy();
}
