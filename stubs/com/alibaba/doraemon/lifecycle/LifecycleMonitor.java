// Stand-in for the app framework Doraemon's lifecycle monitor (the "LIFECYCLE" artifact).
package com.alibaba.doraemon.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fed by the application's activity lifecycle (attached at start by Doraemon.init): counts the
 * started activities, tells {@link APPStateListener}s when the app goes to the background and comes
 * back, keeps the top resumed activity and hands each lifecycle event on to registered callbacks.
 */
public class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    private static final LifecycleMonitor INSTANCE = new LifecycleMonitor();

    private final List<APPStateListener> mStateListeners = new CopyOnWriteArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mCallbacks = new CopyOnWriteArrayList<>();
    private final List<WeakReference<Activity>> mStarted = new ArrayList<>();
    private WeakReference<Activity> mTopActivity;
    private Application mApplication;
    private boolean mBackground = true;

    public static LifecycleMonitor get() {
        return INSTANCE;
    }

    /** Starts listening to {@code application}'s activities; a second call with the same one does nothing. */
    public synchronized void attach(Application application) {
        if (mApplication == application) {
            return;
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        // a new application starts with none of its activities started
        mStarted.clear();
        mTopActivity = null;
        mBackground = true;
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void registerAppStateListener(APPStateListener listener) {
        if (listener != null && !mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    public void unregisterAppStateListener(APPStateListener listener) {
        mStateListeners.remove(listener);
    }

    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        if (callbacks != null && !mCallbacks.contains(callbacks)) {
            mCallbacks.add(callbacks);
        }
    }

    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        mCallbacks.remove(callbacks);
    }

    /** True while no activity of the app is started. */
    public synchronized boolean isBackground() {
        return mBackground;
    }

    /** The activity last resumed, while the app is in the foreground; else null. */
    public synchronized Activity getForegroundTopActivity() {
        if (mBackground || mTopActivity == null) {
            return null;
        }
        return mTopActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks c : mCallbacks) {
            c.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean entered;
        synchronized (this) {
            mStarted.add(new WeakReference<>(activity));
            entered = mBackground;
            mBackground = false;
        }
        for (Application.ActivityLifecycleCallbacks c : mCallbacks) {
            c.onActivityStarted(activity);
        }
        if (entered) {
            for (APPStateListener l : mStateListeners) {
                l.onEnterForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (this) {
            mTopActivity = new WeakReference<>(activity);
        }
        for (Application.ActivityLifecycleCallbacks c : mCallbacks) {
            c.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : mCallbacks) {
            c.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean left;
        synchronized (this) {
            for (int i = mStarted.size() - 1; i >= 0; i--) {
                Activity a = mStarted.get(i).get();
                if (a == null || a == activity) {
                    mStarted.remove(i);
                }
            }
            left = !mBackground && mStarted.isEmpty();
            if (left) {
                mBackground = true;
            }
        }
        for (Application.ActivityLifecycleCallbacks c : mCallbacks) {
            c.onActivityStopped(activity);
        }
        if (left) {
            for (APPStateListener l : mStateListeners) {
                l.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks c : mCallbacks) {
            c.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            if (mTopActivity != null && mTopActivity.get() == activity) {
                mTopActivity = null;
            }
        }
        for (Application.ActivityLifecycleCallbacks c : mCallbacks) {
            c.onActivityDestroyed(activity);
        }
    }
}
