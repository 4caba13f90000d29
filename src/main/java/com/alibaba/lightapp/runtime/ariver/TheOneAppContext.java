/*
 * App context for the container activity, working in one of two modes. Without a TheOneAppInstance
 * it acts as the base context with a splash view, the activity's tab container and a fragment
 * manager on fragment_container. With an instance it hands page pushes to that instance and skips
 * the fragment manager when the intent says "embed". On destroy it then notifies the server
 * process over IPC instead of running the base teardown.
 */
package com.alibaba.lightapp.runtime.ariver;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.ariver.app.BaseAppContext;
import com.alibaba.ariver.app.activity.DefaultFragmentManager;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.ipc.ClientMsgReceiver;
import com.alibaba.ariver.app.ipc.IpcClientUtils;
import com.alibaba.lightapp.runtime.ariver.extensions.provider.TheOneViewSpecImpl;
import com.alibaba.lightapp.runtime.ariver.instance.TheOneAppInstance;
import com.alibaba.lightapp.runtime.ariver.view.TheOneSplashView;

import com.alibaba.android.rimet.R;

public class TheOneAppContext extends BaseAppContext {
    private SplashView mSplashView;
    private ViewGroup mTabContainer;
    private String mLaunchType;
    private TheOneAppInstance mAppInstance;

    public TheOneAppContext(App app, FragmentActivity activity) {
        super(app, activity);
        mSplashView = new TheOneSplashView(app, activity);
    }

    public TheOneAppContext(App app, FragmentActivity activity, TheOneAppInstance appInstance) {
        super(app, activity);
        mSplashView = new TheOneSplashView(app, activity);
        mAppInstance = appInstance;
    }

    @Override
    public SplashView getSplashView() {
        return mSplashView;
    }

    @Override
    protected ViewGroup getTabBarContainer() {
        // The container is looked up on first use and cached; a null result is looked up again on
        // the next call.
        if (mTabContainer == null)
        {
            mTabContainer = (ViewGroup) getActivity().findViewById(R.id.tab_container);
        }
        return mTabContainer;
    }

    @Override
    protected IFragmentManager createFragmentManager() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            mLaunchType = getActivity().getIntent().getStringExtra("TheOneLaunchType");
        }

        // TheOneActivityHelper.createAppContext sets "embed" whenever it builds an instance-backed
        // context, and then no fragment manager is created. mLaunchType keeps its previous value
        // when the activity or its intent is null.
        return TextUtils.equals(mLaunchType, "embed") ?
                null : new DefaultFragmentManager(getApp(), R.id.fragment_container, getActivity());
    }

    @Override
    public ViewSpecProvider getViewSpecProvider() {
        return new TheOneViewSpecImpl(getActivity());
    }

    @Override
    public void pushPage(Page page) {
        if (mAppInstance == null) {
            super.pushPage(page);
        } else {
            mAppInstance.pushPage(page);
        }
    }

    @Override
    protected void onDestroy() {
        // Embedded contexts skip the base onDestroy; instead they send the appId and nodeId to the
        // server process and unregister the app's IPC handler by its start token.
        if (mAppInstance == null) {
            super.onDestroy();
        } else {
            Bundle data = new Bundle();
            data.putString("appId", getApp().getAppId());
            data.putLong("nodeId", getApp().getNodeId());
            IpcClientUtils.sendMsgToServerByApp(getApp(), 2, data);
            if (getApp() != null) {
                ClientMsgReceiver.getInstance().unRegisterAppHandler(getApp().getStartToken());
            }
        }
    }
}
