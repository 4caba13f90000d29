/*
 * Hosts one mini app page through a TheOneActivityHelper. In onCreate it creates the helper,
 * verifies the framework, chooses the launch intent, hands it to setupParams and then inflates the
 * container layout. Every later lifecycle, key, permission, result and finish callback except
 * onStart is forwarded to that helper. It also registers itself with TheOneContainerTaskManager on
 * create, refreshes its keep-alive time on pause and removes it on destroy. A debug shake listener
 * spans the same create-to-destroy period, and the last launch params held by TheOneLauncher are
 * consumed once per creation.
 */
package com.alibaba.lightapp.runtime.ariver;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.lightapp.runtime.ariver.debug.TheOneDebugPanelManager;
import com.alibaba.lightapp.runtime.ariver.manager.TheOneContainerTaskManager;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.GraySwitchManager;
import unnamed.H5TraceLog;
import unnamed.LaunchModeChecker;

public class TheOneActivityBase extends DingtalkBaseActivity {
    private static final String TAG = "AriverInt:TheOneActivityBase";
    protected TheOneActivityHelper mActivityHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GraySwitchManager.getInstance();
        // When this gray switch is on, the statistics artifact is asked to skip this activity as a
        // page.
        if (GraySwitchManager.getGraySwitch("gray_4718x_android_enable_ut4aplus")) {
            Statistics statistics =
                    (Statistics) Doraemon.getArtifact("STATISTICS");
            statistics.skipPage(this);
        }
        //create activity helper
        mActivityHelper = new TheOneActivityHelper(this);
        // This must follow the helper's creation because it is a helper method. If the framework
        // still fails after a retry, it calls finish() on this activity, yet onCreate continues
        // with the steps below.
        mActivityHelper.doubleCheckFrameworkStatus();
        //start page
        Intent intent = processIntent();
        handleSetupParams(intent);
        // Params are set up before the layout and helper.onCreate, so a setup failure calls
        // finish() but the remaining steps still run.
        setContentView(R.layout.the_one_main_container_layout);
        mActivityHelper.onCreate();
        // 缓存当前ActivityManager正在运行的mini Activity
        TheOneContainerTaskManager.getInstance().cacheRunningMiniActivity(this);

        initConfig();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mActivityHelper.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mActivityHelper.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mActivityHelper.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mActivityHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finishAndRemoveTask() {
        mActivityHelper.finishAndRemoveTask();
        super.finishAndRemoveTask();
    }

    @Override
    public void finish() {
        mActivityHelper.finish();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        mActivityHelper.onDestroy();
        // 删除ActivityManager中的mini Activity
        TheOneContainerTaskManager.getInstance().deleteRunningMiniActivity(this);
        resetConfig();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On each start, including a return from the background, an open event built from the
        // activity's start params is reported.
        Bundle bundle = LaunchModeChecker.getStartParams(this);
        CallbackProxyFactory.getInstance().customEvent("Page_Home_Tiny_APP_Detail",
                "open_tiny_app_boot",
                LaunchModeChecker.toEventParams(bundle));
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityHelper.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityHelper.onPause();
        // 更新ActivityManager当前mini Activity的保活时间
        TheOneContainerTaskManager.getInstance().updateRunningMiniActivityKeppAliveTime(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityHelper.onResume();

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        mActivityHelper.onUserLeaveHint();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        mActivityHelper.onUserInteraction();
    }

    public ActivityHelper getActivityHelper() {
        return mActivityHelper;
    }

    /**
     * Prefers the last intent recorded by TheOneLauncher when it names a non-empty appId that
     * differs from the current one; otherwise it keeps getIntent(). With current appId "A" and
     * last "B", the last intent wins; with last "A" or an empty last appId, the current one stays.
     * If no current start intent can be extracted, currentAppId stays "", so any non-empty last
     * appId wins.
     */
    private Intent processIntent() {
        Intent currentIntent = getIntent();
        String currentAppId = "";
        Intent currentStartParams = LaunchModeChecker.extractStartIntent(currentIntent);
        if (currentStartParams != null) {
            currentAppId = currentStartParams.getStringExtra("appId");
        } else {
            RVLogger.d(TAG, "current intent is null");
        }
        Intent lastIntent = TheOneLauncher.getInstance().getLastLaunchParams();
        Intent lastStartParams = LaunchModeChecker.extractStartIntent(lastIntent);
        if (lastIntent != null && lastStartParams != null) {
            String lastAppId = lastStartParams.getStringExtra("appId");
            if (TextUtils.isEmpty(lastAppId) || TextUtils.equals(lastAppId, currentAppId)) {
                RVLogger.d(TAG, "last app id is null");
            } else {
                currentIntent = lastIntent;
            }
        } else {
            RVLogger.d(TAG, "last intent is null");
        }
        // Cleared on every path, so a stored launch is applied to at most one activity creation.
        TheOneLauncher.getInstance().resetLastLaunchParams();
        return currentIntent;
    }

    private void handleSetupParams(Intent intent) {
        try {
            mActivityHelper.setupParams(intent);
        } catch (IllegalStateException e) {
            RVLogger.e(TAG, "fatal error on TheOneActivity create : " + e.getMessage());
            RuntimeStatistics.commitAriverContainerSetupParamsError(e.getMessage());
            Map<String, String> extData = new HashMap<String, String>();
            H5TraceLog.traceError("SetupParamsError", extData);
            finish();
        }
    }

    /**
     * Paired with resetConfig in onDestroy, so the listener lives from creation to destruction of
     * the activity.
     */
    private void initConfig() {
        TheOneDebugPanelManager.getInstance().registerShakeListener(this);
    }

    private void resetConfig() {
        TheOneDebugPanelManager.getInstance().unregisterShakeListener(this);
    }
}
