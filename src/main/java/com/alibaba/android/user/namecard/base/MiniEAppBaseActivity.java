/*
 * Hosts one mini-app page inside this activity's FrameLayout. onCreate reads the app id and page
 * name from the intent, asks the light-app runtime for a MiniAppInstance and has it prepare the
 * page asynchronously through a callback. The callback stores the page instance; on success it
 * adds the page's view to the container and launches the page. Each lifecycle method forwards to
 * the page once it exists, using a started flag shared with the callback. Activity results are
 * forwarded to the mini-app instance.
 */
package com.alibaba.android.user.namecard.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import android.util.Log;

import com.alibaba.android.rimet.R;
import unnamed.ErrorLogger;
import unnamed.InitCallback;
import unnamed.MiniAppInstance;
import unnamed.MiniPageInstance;

/**
 * 基础小程序类
 */
public class MiniEAppBaseActivity extends DingtalkBaseActivity {

    /**
     * 小程序实例
     */
    protected MiniAppInstance miniAppInstance;

    /**
     * 小程序页面实例
     */
    MiniPageInstance pageInstance;
    /**
     * Set by initContainer. onSuccess adds the page's main view here, so the container must be
     * found before the page finishes loading.
     */
    FrameLayout container;

    /**
     * appId
     */
    protected String appId;

    /**
     * pageName
     */
    protected String pageName;

    /**
     * 当前activity是否已经start
     */
    private boolean started = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initContainer, which looks the container up in it, and
        // both steps run before any page load starts.
        setContentView(R.layout.activity_base_mini_eapp);
        initContainer();
        initIntentParams();
        // With an empty or missing appId nothing is created, so pageInstance stays null and every
        // lifecycle forward does nothing.
        if(!TextUtils.isEmpty(appId)) {
            Bundle miniAppParams = new Bundle();
            miniAppParams.putString("appId", appId);
            miniAppParams.putString("appVersion", null);
            miniAppParams.putString("ddMode", "push");
            final String pageName = this.pageName;
            miniAppInstance = LightAppRuntimeReverseInterface.getInterfaceImpl().getMiniAppInstance(this, miniAppParams);
            // If the runtime returns no instance, no page is loaded and activity results are not
            // forwarded.
            if(miniAppInstance != null) {
                miniAppInstance.updateInstanceStartParams(miniAppParams);
                miniAppInstance.initPageInstance(this, pageName, new InitCallback() {
                    @Override
                    public void onPrepare(MiniPageInstance pageInstance) {
                        // onSuccess relies on this field already being set; if it is still null
                        // there, the failure branch runs instead.
                        MiniEAppBaseActivity.this.pageInstance = pageInstance;
                    }

                    @Override
                    public void onSuccess() {
                        // onStart is sent here only while the activity is started. If loading finishes
                        // after the activity's own onStart, that onStart reached the page before its
                        // launch and did nothing.
                        if (pageInstance != null && pageInstance.getMainContentView() != null) {
                            container.addView(pageInstance.getMainContentView());
                            pageInstance.launchPage();
                            if (started) {
                                pageInstance.onStart();
                            }
                            // Requests a redraw of the container with the newly added page view;
                            // postInvalidate may be called from any thread.
                            container.postInvalidate();
                        } else {
                            // The message is built from -1 followed by the name of the check that
                            // failed. It goes to Log only in debug mode, but to ErrorLogger
                            // always, under the code "-1".
                            DDStringBuilder errorMessage = DDStringBuilderProxy.getDDStringBuilder();
                            errorMessage.append(-1);
                            if(pageInstance == null) {
                                errorMessage.append("mIMiniPageInstance == null");
                            }else if(pageInstance.getMainContentView() == null){
                                errorMessage.append("mIMiniPageInstance.getMainContentView() == null");
                            }
                            String msg = errorMessage.toString();

                            if(Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
                                Log.e("MiniEAppBaseActivity", msg);
                            }
                            ErrorLogger.log("-1", msg);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorText) {
                        // The logged text joins the code and the text, while ErrorLogger receives
                        // them as separate arguments; String.valueOf turns a null code into
                        // "null".
                        DDStringBuilder errorMessage = DDStringBuilderProxy.getDDStringBuilder();
                        errorMessage.append(errorCode).append(errorText);
                        String msg = errorMessage.toString();
                        if(Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
                            Log.e("MiniEAppBaseActivity", msg);
                        }
                        ErrorLogger.log(String.valueOf(errorCode), errorText);
                    }
                });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set before forwarding. onSuccess reads this flag to decide whether a page launched later
        // gets onStart.
        started = true;
        if (pageInstance != null) {
            pageInstance.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageInstance != null) {
            pageInstance.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageInstance != null) {
            pageInstance.onPause();
        }
    }

    @Override
    protected void onStop() {
        // Cleared first, so a load that finishes after this point does not send onStart to the
        // page of a stopped activity.
        started = false;
        super.onStop();
        if (pageInstance != null) {
            pageInstance.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageInstance != null) {
            pageInstance.onDestroy();
        }
    }

    public void initContainer() {
        container = (FrameLayout) findViewById(R.id.container);
    }

    protected void initIntentParams() {
        // Either extra may be missing and then reads as null. A missing appId skips loading in
        // onCreate.
        if (getIntent() != null) {
            appId = getIntent().getStringExtra("appId");
            pageName = getIntent().getStringExtra("page");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (miniAppInstance != null) {
            // Results go to the mini-app instance, not to the page instance, and are dropped when
            // no instance was created.
            miniAppInstance.sendActivityResult(requestCode, resultCode, data);
        }
    }

}
