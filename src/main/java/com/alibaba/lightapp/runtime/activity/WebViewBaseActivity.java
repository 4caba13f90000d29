/*
 * Base activity for the runtime's web screens that adds lifecycle flags, exception-tolerant
 * wrappers and shared hooks. onCreate turns on up navigation in the action bar. It registers a
 * receiver that finishes the screen when the display turns off or system dialogs close, applies
 * the stored font scale, and starts a screenshot detector whose one listener passes detections on
 * to screenShotListeners. onDestroy removes the receiver and the detector's observer. The
 * destroyed, stateSaved and attachedToWindow flags back isDestroyed, isAttachedToWindow and
 * subclass checks.
 */
package com.alibaba.lightapp.runtime.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.lightapp.runtime.util.ScreenShotDetector;
import com.alibaba.lightapp.runtime.util.ScreenShotDetector$1;
import com.alibaba.lightapp.runtime.util.ScreenShotDetector.ScreenShotListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.PreferenceStore;

public class WebViewBaseActivity extends DingtalkBaseActivity {

    /**
     * Starts true and is cleared in onCreate, so an instance counts as destroyed before creation
     * and again from onDestroy on.
     */
    private boolean destroyed = true;
    private boolean attachedToWindow = false;
    /**
     * True from onSaveInstanceState until the next onStart, onResume or onRestoreInstanceState, so
     * subclasses can check it before they change state.
     */
    protected boolean stateSaved = false;
    protected Application application;
    private BroadcastReceiver screenOffReceiver;

    private ScreenShotDetector screenShotDetector = null;

    public ActionBar actionBar;

    /**
     * Listeners told of each detected screenshot. Notification runs over a copy, so this list may
     * change while listeners are called.
     */
    public final List<ScreenShotListener> screenShotListeners = new ArrayList<ScreenShotListener>(3);

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        stateSaved = false;
        actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        application = AppContextHolder.getInstance().getApplication();

        // The null check means the receiver is registered at most once per instance.
        if (screenOffReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            intentFilter.setPriority(Integer.MAX_VALUE);
            screenOffReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                        finish();
                    }
                }
            };
            try {
                // A failed registration is only printed, and the screen then runs without
                // finishing on screen off.
                registerReceiver(screenOffReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 字体大小设置
        float fontScale = PreferenceStore.getFloat(this, "pref_font_scale", 1.0f);
        Configuration configuration = getResources().getConfiguration();
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            getResources().updateConfiguration(configuration, metrics);
        }

        // 注册截屏监听
        screenShotDetector = new ScreenShotDetector(this);
        // The observer watches external image media, including descendant uris, and is
        // unregistered in onDestroy.
        ScreenShotDetector detector = screenShotDetector;
        detector.contentObserver = new ScreenShotDetector$1(detector, null);
        detector.contentResolver = detector.context.getContentResolver();
        detector.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, detector.contentObserver);
        screenShotDetector.listener = new ScreenShotListener() {
            @Override
            public final void onDetected(String imagePath) {
                // An empty path or an empty listener list ends the call early.
                if (WebViewBaseActivity.this.screenShotListeners.size() <= 0 || TextUtils.isEmpty(imagePath)) {
                    return;
                }
                // Going over a snapshot lets a listener add or remove entries in
                // screenShotListeners during the loop without breaking the iteration. Null entries
                // are skipped.
                List<ScreenShotListener> copy = new ArrayList<ScreenShotListener>(
                        WebViewBaseActivity.this.screenShotListeners.size());
                copy.addAll(WebViewBaseActivity.this.screenShotListeners);
                for (ScreenShotListener listener : copy) {
                    if (listener != null) {
                        listener.onDetected(imagePath);
                    }
                }
                copy.clear();
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button in the action bar closes the screen, and the call still passes on to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        stateSaved = false;
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean isDestroyed() {
        boolean result = false;
        // Reports destroyed once onDestroy has run or finish was requested. Otherwise, on API 17
        // and above, it uses the platform's answer; an exception there leaves the result false.
        if ((!destroyed) && (!isFinishing())) {
            result = false;
        } else {
            result = true;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!result) {
                try {
                    result = super.isDestroyed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // The flag is set first so isDestroyed reports true during teardown. The superclass call
        // is caught, so a failure there does not skip unregistering the receiver and observer.
        destroyed = true;
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (screenOffReceiver != null) {
                unregisterReceiver(screenOffReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ScreenShotDetector detector = screenShotDetector;
        if (detector.contentResolver != null) {
            detector.contentResolver.unregisterContentObserver(detector.contentObserver);
            // Clearing the resolver makes a later pass skip the unregister call.
            detector.contentResolver = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored when AppUtils.isActivityValid rejects this activity.
        if (AppUtils.isActivityValid(this)) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAttachedToWindow() {
        // Answers from the flag set in the attach and detach callbacks rather than from the
        // platform.
        return attachedToWindow;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        stateSaved = false;
        super.onRestoreInstanceState(savedInstanceState);
    }

    public static void doNothing() {
    }
}
