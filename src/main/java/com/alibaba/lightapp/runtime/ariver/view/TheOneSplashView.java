/*
 * A mini-app splash view that, on first show, attaches its view full-size to the host activity's
 * fragment container and paints that container white unless the start params ask for transparency.
 * show and exit keep a status field (LOADING or EXIT) that getStatus reports. Loading and error
 * handling act only when the activity is a TheOneActivityBase; an error opens an error page with a
 * URL from AppUrlProvider and finishes the activity.
 */
package com.alibaba.lightapp.runtime.ariver.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.lightapp.runtime.ariver.TheOneActivityBase;

import java.util.Map;

import com.alibaba.android.rimet.R;
import unnamed.AppUrlProvider;
import unnamed.ErrorPageLauncher;
import unnamed.MiniAppLoadingView;

public class TheOneSplashView extends MiniAppLoadingView implements SplashView {
    private App mApp;

    private Activity mActivity;
    /**
     * Null until show succeeds once; left unchanged whenever inflateLayout fails.
     */
    private SplashView.Status mLoadingStatus;
    private ViewGroup mRootContainer;

    public TheOneSplashView(App app, Activity activity) {
        super(activity);
        mActivity = activity;
        mApp = app;
    }
    @Override
    public void show(boolean show) {
        // Without a container nothing is shown and the status keeps its previous value.
        if (!inflateLayout()) {
            return;
        }
        super.show(show);
        if (show) {
            mLoadingStatus = SplashView.Status.LOADING;
        }else {
            mLoadingStatus = SplashView.Status.EXIT;
        }
    }

    @Override
    public void showLoading(EntryInfo entryInfo) {
        if (mActivity instanceof TheOneActivityBase) {
            show(true);
        }
    }

    @Override
    public void update(EntryInfo entryInfo) {

    }

    @Override
    public void showError(final String sceneCode, final String url, @Nullable final Map<String, String> args) {
        // sceneCode, url and args are ignored; the error page gets its URL from AppUrlProvider
        // instead.
        if (mActivity instanceof TheOneActivityBase) {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppUrlProvider.getUrl());
            ErrorPageLauncher.launch(mActivity, bundle);
            mActivity.finish();
        }

    }

    @Override
    public void exit(ExitListener listener) {
        // The listener is notified even when show did nothing because no container was found.
        show(false);

        if (listener != null) {
            listener.onExit();
        }
    }

    @Override
    public Status getStatus() {
        return mLoadingStatus;
    }

    @Override
    public boolean backPressed() {
        // Never claims the back press.
        return false;
    }

    private void addWhiteBg() {
        boolean transparentSplash = BundleUtils.getBoolean(mApp.getStartParams(), "transparent", false);
        //如果配置了透明 splash，则不设置白色背景
        if (transparentSplash) {
            return;
        }
        if (mRootContainer != null) {
            mRootContainer.setBackgroundColor(Color.WHITE);
        }
    }
    private boolean inflateLayout() {
        if (mActivity == null) {
            return false;
        }
        // The view is attached only once and the container is reused after that; if the lookup
        // fails, the next call tries again.
        if (mRootContainer == null) {
            mRootContainer = (ViewGroup) mActivity.findViewById(R.id.fragment_container);
            if (mRootContainer == null) {
                return false;
            }

            addWhiteBg();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRootContainer.addView(getView(), layoutParams);
        }

        return true;
    }
}
