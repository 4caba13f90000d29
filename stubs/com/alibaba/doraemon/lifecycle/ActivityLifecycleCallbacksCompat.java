// Stand-in for the app framework Doraemon's activity lifecycle callbacks.
package com.alibaba.doraemon.lifecycle;

import android.app.Application;

public interface ActivityLifecycleCallbacksCompat extends Application.ActivityLifecycleCallbacks {
}
