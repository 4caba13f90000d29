/*
 * Hosts a mini-app page inside a fragment. When the view is created, it asks the runtime for a
 * mini-app instance and builds the page for the all-tasks path, either at once when the package
 * check passes or through an async callback. It then adds the page's main view to a container and
 * launches it. Start, resume, pause, stop and destroy are forwarded to the page instance once it
 * exists. The sync path, the async callback and the lifecycle methods share the page instance and
 * the launched flag, and launchPage uses the flag so the view is added only once per created view.
 */
package com.alibaba.android.task.impl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.task.base.interfaces.TaskFragment;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.MiniAppInitCallback;
import unnamed.MiniAppInstance;
import unnamed.MiniPageInstance;
import unnamed.TaskLogger;
import com.alibaba.android.rimet.R;

/**
 * 任务页面的E应用实现
 */
public class ETaskFragmentImpl extends TaskFragment {

    /**
     * This class only stores and returns this view through the action bar getter and setter.
     */
    private View actionbarView;
    private FrameLayout contentContainer;
    /**
     * Null until the page is built. Every lifecycle forward checks it first, and it is cleared
     * when a new view is created.
     */
    MiniPageInstance miniPageInstance;
    /**
     * Set only after the content view is added. It is cleared on each new view so that the fresh
     * container receives the page.
     */
    private boolean launched;

    @Override
    protected final int getLayoutId() {
        return R.layout.task_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Inflated directly with the layout, using container as the parent for layout params
        // without attaching to it.
        mRootView = inflater.inflate(R.layout.task_fragment, container, false);
        contentContainer = (FrameLayout) mRootView.findViewById(R.id.fl_e_container);
        // A page left over from an earlier view is destroyed before a new one is built, so it is
        // not kept alongside the new page.
        if (miniPageInstance != null) {
            miniPageInstance.onDestroy();
            miniPageInstance = null;
        }
        launched = false;
        initEMiniView();
        return mRootView;
    }

    @Override
    public final View getActionbarView() {
        return actionbarView;
    }

    @Override
    public final void setActionbarView(View actionbarView) {
        this.actionbarView = actionbarView;
    }

    @Override
    public final boolean isTaskActionbarEnabled() {
        return super.isTaskActionbarEnabled();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (miniPageInstance != null) {
            miniPageInstance.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (miniPageInstance != null) {
            miniPageInstance.onResume();
        }
    }

    @Override
    public void onPause() {
        // Pause and stop reach the page before the fragment's own handling, the reverse of start
        // and resume.
        if (miniPageInstance != null) {
            miniPageInstance.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (miniPageInstance != null) {
            miniPageInstance.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (miniPageInstance != null) {
            miniPageInstance.onDestroy();
        }
        super.onDestroy();
    }

    private void initEMiniView() {
        Bundle param = new Bundle();
        param.putString("appId", "2019092567786543");
        MiniAppInstance appInstance = LightAppRuntimeReverseInterface.getInterfaceImpl().getMiniAppInstance(getContext(), param);
        if (appInstance == null) {
            TaskLogger.log("[ETaskFragment]initEMiniView failed, appInstance is null");
            return;
        }

        // When the package is ready, the page is built on this call and launched without an extra
        // start call; otherwise it is built asynchronously.
        boolean enableLaunch = appInstance.checkInstancePackageStatus();
        TaskLogger.log("[ETaskFragment]enableLaunch:", String.valueOf(enableLaunch));
        if (enableLaunch) {
            miniPageInstance = appInstance.initInstance("/pages/all-task/all-task");
            launchPage(false);
        } else {
            appInstance.initInstanceAsync("/pages/all-task/all-task", new MiniAppInitCallback() {
                @Override
                public final void onSuccess(MiniPageInstance pageInstance) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // Stored before the activity check, so even when the activity is gone the page
                    // still receives later lifecycle forwards such as destroy.
                    miniPageInstance = pageInstance;
                    if (!AppUtils.isActivityAlive(getActivity())) {
                        TaskLogger.log("[ETaskFragment]initEMiniView failed, activity is not alive");
                        return;
                    }
                    // Async launches also send onStart, because the fragment's own onStart may
                    // already have run before the page existed.
                    launchPage(true);
                }

                @Override
                public final void onFail(String errCode, String errMsg) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    TaskLogger.log("[ETaskFragment]initEMiniView failed, initInstanceAsync failed, ",
                            errCode, errMsg);
                }
            });
        }
    }

    private void launchPage(boolean isAsync) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        TaskLogger.log("[ETaskFragment]try launch page, isAsync:", String.valueOf(isAsync));
        // Guards against adding the same content view to the container twice before a new view
        // resets the flag.
        if (launched) {
            TaskLogger.log("[ETaskFragment]try launch page, already launched");
            return;
        }

        if (miniPageInstance == null) {
            TaskLogger.log("[ETaskFragment]initEMiniView failed, pageInstance is null");
            return;
        }

        View contentView = miniPageInstance.getMainContentView();
        if (contentView == null) {
            TaskLogger.log("[ETaskFragment]initEMiniView failed, contentView is null");
            return;
        }

        // Reached only with both a page and a content view. Every earlier exit leaves launched
        // false, so a later view can try again.
        launched = true;
        contentContainer.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TaskLogger.log("[ETaskFragment]launch page");
        miniPageInstance.launchPage();
        if (isAsync) {
            miniPageInstance.onStart();
        }
    }

}
