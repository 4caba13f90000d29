/*
 * Embeds a mini app page inside a Weex component. The constructor reads the appid and page
 * attributes, creates an empty FrameLayout as the host view, and defers page setup to the main
 * handler. Setup builds launch parameters, gets a mini app instance from the light app runtime and
 * asks it to prepare a page. On success the page is launched and its content view is added to the
 * host layout. Activity lifecycle events are passed to the page once it exists, and the mDestroyed
 * flag lets destroy and the async callbacks agree, so a page prepared after destruction is torn
 * down rather than shown.
 */
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import unnamed.MainHandler;
import unnamed.AppStringUtils;
import unnamed.Logger4;
import unnamed.MiniAppInstance;
import unnamed.MiniPageInstance;
import unnamed.InitCallback;

public class MiniappComponent extends WXComponent{
    private static final String TAG = "MiniappComponent";
    private static final String APP_ID_IM_TOOLBAR = "2019052865389542";
    private static final String KEY_APP_ID = "appId";

    private MiniAppInstance mMiniAppInstance;
    private MiniPageInstance mMiniPageInstance;
    private FrameLayout componentHostLayout;
    /**
     * Set by onActivityDestroy and checked by the posted setup task, onPrepare and onSuccess, so
     * callbacks that arrive late do no work on a destroyed component.
     */
    private boolean mDestroyed;

    public MiniappComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);

        // String.valueOf turns a missing attribute into the text "null" rather than a null
        // reference, so a missing appid or page reaches the runtime as that text.
        final String appid = String.valueOf(basicComponentData.getAttrs().get("appid"));
        final String page = String.valueOf(basicComponentData.getAttrs().get("page"));
        
        // Created here so initComponentHostView can return it and the page's content view can be
        // added to it once preparation succeeds.
        this.componentHostLayout = new FrameLayout(getContext());
        
        
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                initPageInstance(page, appid);
            }
        });
    }

    /**
     * Posts again, so the page work runs on a later main-handler turn; the mDestroyed check at its
     * start skips all setup if destroy came first.
     */
    private void initPageInstance(final String page, final String appid) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                Bundle launchParams = new Bundle();
                launchParams.putString(KEY_APP_ID, appid);
                // The IM toolbar mini app gets the WX flag when IM enables it
                if(APP_ID_IM_TOOLBAR.equals(appid) && IMInterface.getInstance().isWXEnabled()){
                    launchParams.putString("ddEnableWX", "1");
                }
                mMiniAppInstance = LightAppRuntimeReverseInterface.getInterfaceImpl().
                        getMiniAppInstance(getContext(), launchParams);

                mMiniAppInstance.initPageInstance(getContext(), page, launchParams, new InitCallback() {
                    @Override
                    public void onPrepare(MiniPageInstance miniPageInstance) {
                        // The page is stored even when already destroyed, so lifecycle forwarding
                        // can reach it; it is destroyed at once in that case.
                        mMiniPageInstance = miniPageInstance;
                        if (mDestroyed) {
                            miniPageInstance.onDestroy();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (mDestroyed) {
                            return;
                        }
                        // Launch, start, then resume, so the page goes through the same order as
                        // an activity coming to the foreground before its view is attached.
                        mMiniPageInstance.launchPage();
                        mMiniPageInstance.onStart();
                        mMiniPageInstance.onResume();
                        
                        componentHostLayout.addView(mMiniPageInstance.getMainContentView());

                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        // Failure is only logged; the page field may stay null, and every
                        // lifecycle method below checks for null before using it.
                        Logger4.log("lightapp", TAG,
                                AppStringUtils.concat("MiniappComponent initPageInstance errorCode = ", errorCode, " errorMsg = ", errorMsg));
                    }
                });
            }
        });
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        return componentHostLayout;
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();

        // Null until onPrepare runs, so lifecycle events before that point are not passed on.
        if (mMiniPageInstance != null) {
            mMiniPageInstance.onStart();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();

        if (mMiniPageInstance != null) {
            mMiniPageInstance.onPause();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();

        if (mMiniPageInstance != null) {
            mMiniPageInstance.onResume();
        }
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();

        if (mMiniPageInstance != null) {
            mMiniPageInstance.onStop();
        }
    }

    @Override
    public void onActivityDestroy() {
        // Set first so that any setup callbacks still pending see it; the superclass is destroyed
        // only after the page.
        mDestroyed = true;
        if (mMiniPageInstance != null) {
            mMiniPageInstance.onDestroy();
        }

        super.onActivityDestroy();
    }
}
