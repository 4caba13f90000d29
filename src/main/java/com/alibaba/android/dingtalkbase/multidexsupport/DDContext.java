package com.alibaba.android.dingtalkbase.multidexsupport;

import android.app.Application;

/** The base of the app's Application classes. */
public class DDContext extends Application {
}
