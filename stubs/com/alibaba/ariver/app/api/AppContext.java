// Stand-in for the mini-app engine's app context (com.alibaba.ariver): the screen an app runs in.
package com.alibaba.ariver.app.api;

import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.loading.SplashView;

public interface AppContext {
    App getApp();

    FragmentActivity getActivity();

    SplashView getSplashView();

    ViewSpecProvider getViewSpecProvider();

    void pushPage(Page page);

    /** The app has ended: the context lets go of its screen. */
    void destroy();
}
