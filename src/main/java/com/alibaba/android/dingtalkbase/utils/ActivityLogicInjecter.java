package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;

public interface ActivityLogicInjecter {

    Object doLogic(Activity activity, Object[] objects);

    void onDestroy();
}
