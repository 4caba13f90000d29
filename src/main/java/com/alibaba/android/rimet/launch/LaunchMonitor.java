/*
 * Process-wide singleton that records the Intent and IBinder token of the latest launch, read by
 * reflection from whatever object a caller passes to a capture method. Each capture method sets
 * launchState (1 to 4) and overwrites intent and/or token, so the fields hold only the last call's
 * result. All but captureFromCallbacks set the state before any reflection, so a failed lookup
 * pairs the new state with older values. isHomeLaunch only reads this state, so a capture must run
 * first. Only instance creation is synchronized, not the fields.
 */
package com.alibaba.android.rimet.launch;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.rimet.biz.LaunchHomeActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 单例类监控Intent数据
 */

public class LaunchMonitor {

    @Nullable
    private         Intent  intent;
    @Nullable
    public          IBinder token;
    /**
     * 0 until the first capture. It is 1 from captureLaunchIntent, or from captureFromCallbacks
     * when a LaunchActivityItem is found, and 2, 3 or 4 from the other three capture methods. Only
     * 1 lets isHomeLaunch return true.
     */
    public          int     launchState;
    /**
     * volatile so a thread that sees a non-null instance outside the lock also sees it fully
     * constructed, as the double-checked locking below needs.
     */
    private static volatile LaunchMonitor instance;

    private LaunchMonitor() {
    }

    @NonNull
    public static LaunchMonitor getInstance() {
        /**
         * Singleton
         */
        if (instance == null) {
            synchronized (LaunchMonitor.class) {
                if (instance == null) {
                    instance = new LaunchMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 判断启动事件是否为LAUNCHER或HomeActivity的启动
     */
    public final boolean isHomeLaunch() {
        // Example: under state 1, an intent without the LAUNCHER category that targets
        // LaunchHomeActivity gives true, and one with a null or other component gives false. Any
        // intent under state 2 gives false.
        if (launchState == 1 && intent != null) {
            if (!intent.hasCategory("android.intent.category.LAUNCHER")) {
                ComponentName componentName = intent.getComponent();
                if (componentName == null || !TextUtils.equals(componentName.getClassName(), LaunchHomeActivity.class.getName())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 反射获取object中的args和token，状态记为2
     */
    public void captureLaunchArgs(Object object) {
        launchState = 2;
        try {
            // getDeclaredField searches only the runtime class, not its superclasses. A missing
            // field or wrong type is swallowed by the catch, leaving launchState at 2.
            Field intentField = object.getClass().getDeclaredField("args");
            intentField.setAccessible(true);
            this.intent = (Intent) intentField.get(object);

            // If args was read but token is missing, intent is updated while token keeps its
            // earlier value.
            intentField = object.getClass().getDeclaredField("token");
            intentField.setAccessible(true);
            this.token = (IBinder) intentField.get(object);
        } catch (Throwable e) {
        }
    }

    /**
     * 反射获取object中的intent和token，状态记为3
     */
    public void captureIntentToken(Object object) {
        launchState = 3;
        try {
            Field intentField = object.getClass().getDeclaredField("intent");
            intentField.setAccessible(true);
            this.intent = (Intent) intentField.get(object);

            intentField = object.getClass().getDeclaredField("token");
            intentField.setAccessible(true);
            this.token = (IBinder) intentField.get(object);
        } catch (Throwable e) {
        }
    }

    /**
     * 反射获取object中的intent和token，状态记为1
     */
    public void captureLaunchIntent(Object object) {
        try {
            launchState = 1;
            Field intentField = object.getClass().getDeclaredField("intent");
            intentField.setAccessible(true);
            this.intent = (Intent) intentField.get(object);

            intentField = object.getClass().getDeclaredField("token");
            intentField.setAccessible(true);
            this.token = (IBinder) intentField.get(object);
        } catch (Throwable e) {
        }
    }

    /**
     * 从父类的mToken获取token，状态记为4
     */
    public void captureSuperToken(Object object) {
        try {
            launchState = 4;
            Field intentField = object.getClass().getDeclaredField("intent");
            intentField.setAccessible(true);
            // The value is read but not stored, so intent stays as before. If the field is absent,
            // the catch skips the token lookup.
            intentField.get(object);

            // mToken is looked up on the direct superclass only, because getDeclaredField ignores
            // inherited fields.
            Class<?> _Class = object.getClass().getSuperclass();
            if (object.getClass().getSuperclass() != null) {
                intentField = _Class.getDeclaredField("mToken");
                intentField.setAccessible(true);
                this.token = (IBinder) intentField.get(object);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 从mActivityCallbacks中第一个LaunchActivityItem获取intent
     */
    public void captureFromCallbacks(Object object) {
        try {
            Field callBacksField = object.getClass().getDeclaredField("mActivityCallbacks");
            callBacksField.setAccessible(true);
            List list = (List) callBacksField.get(object);
            if (list != null && !list.isEmpty()) {
                // Items are matched by simple class name, not by type, and the loop stops at the
                // first match. The token is never changed here.
                for (Object o : list) {
                    if ("LaunchActivityItem".equals(o.getClass().getSimpleName())) {
                        launchState = 1;
                        Field intentField = o.getClass().getDeclaredField("mIntent");
                        intentField.setAccessible(true);
                        this.intent = (Intent) intentField.get(o);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LaunchMode {
    }
}
