/*
 * Adapts the framework's ActivityHelper to this app. It builds the app context, either plain or
 * embedded in a TheOneAppInstance, and forwards resume, pause, destroy and activity results to a
 * plugin manager. It relays font-scale changes to the running app and acts as a PageHost that
 * returns mostly fixed values. TheOneActivityBase calls doubleCheckFrameworkStatus right after
 * constructing the helper. That method verifies the framework and its extensions, restarts the
 * framework once if either check fails, reports each outcome as a (result, message) pair, and
 * closes the activity if the retry also fails.
 */
package com.alibaba.lightapp.runtime.ariver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.INuvaContext;
import com.alibaba.lightapp.runtime.ariver.debug.TheOneDebugPanelManager;
import com.alibaba.lightapp.runtime.ariver.extensions.points.FrameworkStatusCheckPoint;
import com.alibaba.lightapp.runtime.ariver.instance.TheOneAppInstance;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;

import java.util.HashMap;
import java.util.Map;

import unnamed.BigFontHelper;
import unnamed.GraySwitchManager;
import unnamed.H5TraceLog;
import unnamed.LaunchModeChecker;
import unnamed.MiniappPluginManager;
import unnamed.PageHost;

public class TheOneActivityHelper extends ActivityHelper implements PageHost, BigFontHelper.FontChangeListener {

    private static final String TAG = "AriverApp:TheOneActivityHelper";
    /**
     * Result and message codes are reported in pairs. A first check that passes sends (1, 0). A
     * failed first check sends (0, 1), (0, 2) or (0, 3). A retry that succeeds sends (3, 4), and one that
     * fails sends (2, 5).
     */
    private static final String CONTAINER_CHECK_RESULT_SUCCESS = "1";
    private static final String CONTAINER_CHECK_RESULT_FAIL = "0";
    private static final String CONTAINER_CHECK_RESULT_HOT_SUCCESS = "3";
    private static final String CONTAINER_CHECK_RESULT_HOT_FAIL = "2";
    private static final String CONTAINER_CHECK_MSG_CHECK_PASS = "0";
    private static final String CONTAINER_CHECK_MSG_FRAMEWORK_NOT_READY = "1";
    private static final String CONTAINER_CHECK_MSG_CHECK_POINT_FAIL = "2";
    private static final String CONTAINER_CHECK_MSG_BOTH_FAIL = "3";
    private static final String CONTAINER_CHECK_MSG_FRAMEWORK_RESTART_SUCCESS = "4";
    private static final String CONTAINER_CHECK_MSG_FRAMEWORK_RESTART_FAIL = "5";

    private Activity mActivity;
    private MiniappPluginManager mMiniAppPluginManager;
    private BigFontHelper mFontSizeHelper;
    private TheOneAppInstance mAppInstance;

    public TheOneActivityHelper(FragmentActivity activity) {
        super(activity);
        mActivity = activity;
        // Both collaborators receive this helper as their host or listener; they exist from
        // construction until onDestroy drops the font helper.
        mMiniAppPluginManager = new MiniappPluginManager(this);
        mFontSizeHelper = new BigFontHelper(this);
    }

    public TheOneActivityHelper(FragmentActivity activity, TheOneAppInstance appInstance) {
        this(activity);
        // A non-null instance switches createAppContext, and the TheOneAppContext it builds, into
        // embedded mode.
        this.mAppInstance = appInstance;
    }

    @Override
    protected AppContext createAppContext(App app, FragmentActivity activity) {
        AppContext appContext;
        if (mAppInstance == null) {
            appContext = new TheOneAppContext(getApp(), activity);
        } else {
            // Tags the activity intent with TheOneLaunchType "embed", creating an empty intent
            // when none exists; TheOneAppContext.createFragmentManager reads this extra and then
            // returns no fragment manager.
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("TheOneLaunchType", "embed");
                activity.setIntent(intent);
            }
            appContext = new TheOneAppContext(getApp(), activity, mAppInstance);
        }
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both fields are set in the constructor, and mFontSizeHelper is later set to null in
        // onDestroy; these null checks guard against that.
        if (mMiniAppPluginManager != null) {
            mMiniAppPluginManager.onResume();
        }
        if (mFontSizeHelper != null) {
            mFontSizeHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMiniAppPluginManager != null) {
            mMiniAppPluginManager.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMiniAppPluginManager != null) {
            mMiniAppPluginManager.onDestroy();
        }
        if (mFontSizeHelper != null) {
            // Detaches this helper as the listener before dropping the reference, so the font
            // helper no longer holds this helper.
            mFontSizeHelper.listener = null;
            mFontSizeHelper = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Both results are computed before the ||, so the debug panel sees every key even when the
        // framework already handled it; the key counts as handled if either did.
        boolean activityHandled = super.onKeyDown(keyCode, keyEvent);
        boolean debugSubHandleEvent = TheOneDebugPanelManager.getInstance().handleKeyDown(mActivity, keyCode, keyEvent);
        return activityHandled || debugSubHandleEvent;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mMiniAppPluginManager != null) {
            mMiniAppPluginManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * These PageHost members return null or the given URL, and reload does nothing, so callers get
     * no Nuva context, current URL or console from this host.
     */
    @Override
    public INuvaContext getNuvaContext() {
        return null;
    }

    @Override
    public void reload() {

    }

    @Override
    public String getRealUrl(String url) {
        return url;
    }

    @Override
    public String getCurrentUrl() {
        return null;
    }

    @Override
    public Console console() {
        return null;
    }

    public MiniappPluginManager getMiniAppPluginManager() {
        return mMiniAppPluginManager;
    }

    @Override
    public void doCommonDestroy() {
        // Synchronized on the helper instance; keepAlive is set to "false" in the start params
        // before exit(), and a missing app is only logged.
        synchronized (this) {
            if (getApp() != null) {
                String appId = getApp().getAppId();
                RVLogger.d(TAG, "app being destroy :" + appId);
                getApp().getStartParams().putString("keepAlive", "false");
                getApp().exit();
            } else {
                RVLogger.d(TAG, "app has been destroyed");
            }
        }
    }

    /**
     * 二次确认Ariver框架、扩展注册状态
     */
    public void doubleCheckFrameworkStatus() {
        //建议先确认是否开启灰度
        GraySwitchManager.getInstance();
        // The check runs only when this rollback switch returns true; otherwise nothing is
        // verified or reported.
        boolean needCheck = GraySwitchManager.getRollbackSwitch("rollback_4716x_android_double_check_ariver");
        if (needCheck) {
            // 1确认Ariver框架是否初始化
            boolean frameWorkStatus = TheOneLauncher.getInstance().isFrameworkInited();
            // 2 确认ariver Extension是否全部注册成功
            boolean checkPointStatus = false;
            try {
                // Caching is turned off for this extension lookup, and any exception leaves
                // checkPointStatus false.
                FrameworkStatusCheckPoint statusCheckPoint = ExtensionPoint.as(FrameworkStatusCheckPoint.class).useCache(false).create();
                checkPointStatus = statusCheckPoint.onCheckPassed();
            } catch (Exception e) {
                RVLogger.d(TAG, "checkPointStatus fail:" + e.getMessage());
            }
            RVLogger.d(TAG, "doubleCheckFrameworkStatus result :  frameWorkStatus : " + frameWorkStatus + " checkPointStatus : " + checkPointStatus);
            if (frameWorkStatus && checkPointStatus) {
                //上报启动结果
                RuntimeStatistics.commitAriverContainerStatusCheck(CONTAINER_CHECK_RESULT_SUCCESS, CONTAINER_CHECK_MSG_CHECK_PASS);
            } else {
                // One restart attempt is made, and the first-round failure is reported before
                // re-checking. Framework down with extensions up sends (0, 1), framework up with
                // extensions down sends (0, 2), and both down sends (0, 3).
                TheOneLauncher.getInstance().initAriver();
                //热启动上报失败情况
                if (!frameWorkStatus && checkPointStatus) {
                    //框架未就绪
                    RuntimeStatistics.commitAriverContainerStatusCheck(CONTAINER_CHECK_RESULT_FAIL, CONTAINER_CHECK_MSG_FRAMEWORK_NOT_READY);
                } else if (frameWorkStatus && !checkPointStatus) {
                    //扩展未就绪
                    RuntimeStatistics.commitAriverContainerStatusCheck(CONTAINER_CHECK_RESULT_FAIL, CONTAINER_CHECK_MSG_CHECK_POINT_FAIL);
                } else {
                    //框架、扩展均未就绪
                    RuntimeStatistics.commitAriverContainerStatusCheck(CONTAINER_CHECK_RESULT_FAIL, CONTAINER_CHECK_MSG_BOTH_FAIL);
                }
                //验证热启动结果
                frameWorkStatus = TheOneLauncher.getInstance().isFrameworkInited();
                RVLogger.d(TAG, "Ariver framework hot init result : " + frameWorkStatus);
                // The re-check repeats both tests after initAriver; for example, a first round of
                // (false, true) followed by (true, true) reports (0, 1) and then (3, 4).
                try {
                    FrameworkStatusCheckPoint statusCheckPoint = ExtensionPoint.as(FrameworkStatusCheckPoint.class).useCache(false).create();
                    checkPointStatus = statusCheckPoint.onCheckPassed();
                } catch (Exception e) {
                    RVLogger.d(TAG, "checkPointStatus recheck fail:" + e.getMessage());
                    checkPointStatus = false;
                }
                if (frameWorkStatus && checkPointStatus) {
                    RuntimeStatistics.commitAriverContainerStatusCheck(CONTAINER_CHECK_RESULT_HOT_SUCCESS, CONTAINER_CHECK_MSG_FRAMEWORK_RESTART_SUCCESS);
                } else {
                    //重试之后一旦失败就上报异常，且关闭当前页面
                    String appId = "";
                    // The appId for the failure log and trace comes from the activity's start
                    // params and stays "" when either the activity or the bundle is missing.
                    if (getActivity() != null) {
                        Bundle bundle = LaunchModeChecker.getStartParams(getActivity());
                        if (bundle != null) {
                            appId = bundle.getString("appId");
                        }
                    }
                    RVLogger.e(TAG, "try to restart Ariver fail for: " + appId);
                    RuntimeStatistics.commitAriverContainerStatusCheck(CONTAINER_CHECK_RESULT_HOT_FAIL, CONTAINER_CHECK_MSG_FRAMEWORK_RESTART_FAIL);
                    Map<String, String> extData = new HashMap<String, String>();
                    extData.put("appId", appId);
                    //上报错误日志
                    H5TraceLog.traceError("RestartAriverError", extData);
                    //选择直接退出页面
                    if (getActivity() != null) {
                        // Closing the activity is the last step; when no activity is available,
                        // the failure is only logged.
                        getActivity().finish();
                    } else {
                        RVLogger.e(TAG, "Fatal error: restart Ariver fail and activity is null!!! ");
                    }
                }
            }

        }
    }


    @Override
    public void fontChanged(float fontScale, int fontScaleLevel) {
        // Gated by a gray switch: when it is on and an app is running, the app receives a
        // fontSizeSettingChange event. For example, scale 1.15 and level 2 give
        // {"fontSizeSetting":1.15,"fontSizeSettingLevel":2}.
        GraySwitchManager.getInstance();
        boolean needBigFontNoti = GraySwitchManager.getGraySwitch("ga_4722x_miniapp_ariver_big_font");
        if (needBigFontNoti) {
            App app = getApp();
            if (app != null) {
                JSONObject data = new JSONObject();
                data.put("fontSizeSetting", fontScale);
                data.put("fontSizeSettingLevel", fontScaleLevel);
                TheOneAppUtils.sendToAppWrapData(app, "fontSizeSettingChange", data, null);
            } else {
                RVLogger.d(TAG, "fontChanged app is null ");
            }

        }
    }
}
