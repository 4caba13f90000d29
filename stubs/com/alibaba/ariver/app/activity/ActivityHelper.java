// Stand-in for the mini-app engine's screen helper (com.alibaba.ariver is not rebuilt): it makes the app that the
// intent's start bundle ("ariverStartBundle": appId, startParams, sceneParams, startToken) names, shows its splash
// and pushes its first page (the start parameters' "page", else "url") into the app context the subclass makes;
// the back key ends the app, and with it the screen. No script engine draws the page.
package com.alibaba.ariver.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.integration.RVInitializer;

public class ActivityHelper {
    private final FragmentActivity activity;
    private AppNode app;
    private AppContext appContext;

    public ActivityHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Makes the app the intent names; an intent that names none can't start (IllegalStateException). */
    public void setupParams(Intent intent) {
        Bundle start = intent != null ? intent.getBundleExtra("ariverStartBundle") : null;
        String appId = start != null ? start.getString("appId") : null;
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalStateException("no mini app to start");
        }
        app = new AppNode(appId, start.getBundle("startParams"), start.getBundle("sceneParams"),
                start.getLong("startToken"));
    }

    public App getApp() {
        return app;
    }

    /** The context the app runs in; the subclass makes it. */
    protected AppContext createAppContext(App app, FragmentActivity activity) {
        return null;
    }

    public void onCreate() {
        if (app == null || appContext != null) {
            return;
        }
        appContext = createAppContext(app, activity);
        app.activity = activity;
        RVInitializer.addApp(app);
        if (appContext == null) {
            return;
        }
        SplashView splash = appContext.getSplashView();
        if (splash != null) {
            splash.showLoading(new EntryInfo(app.getAppId(), null));
        }
        String page = app.getStartParams().getString("page");
        PageNode first = new PageNode(app, TextUtils.isEmpty(page) ? app.getStartParams().getString("url") : page,
                app.getSceneParams(), activity);
        app.activePage = first;
        appContext.pushPage(first);
        if (splash != null) {
            splash.exit(null);
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onUserLeaveHint() {
    }

    public void onUserInteraction() {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The back key ends the app. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && app != null) {
            doCommonDestroy();
            return true;
        }
        return false;
    }

    public void doCommonDestroy() {
        if (app != null) {
            app.exit();
        }
    }

    public void finish() {
    }

    public void finishAndRemoveTask() {
    }

    public void onDestroy() {
        if (app != null) {
            app.activity = null;
            app.exit();
        }
        if (appContext != null) {
            appContext.destroy();
            appContext = null;
        }
    }
}
