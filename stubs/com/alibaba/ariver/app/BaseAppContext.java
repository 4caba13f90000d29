// Stand-in for the mini-app engine's base app context (com.alibaba.ariver): pages go to the page stack the
// context makes; the app's screen, splash and tab bar come from the subclass.
package com.alibaba.ariver.app;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.SplashView;

public abstract class BaseAppContext implements AppContext {
    private final App app;
    private FragmentActivity activity;
    private IFragmentManager fragmentManager;
    private boolean fragmentManagerMade;

    public BaseAppContext(App app, FragmentActivity activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override
    public App getApp() {
        return app;
    }

    @Override
    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public abstract SplashView getSplashView();

    @Override
    public ViewSpecProvider getViewSpecProvider() {
        return null;
    }

    protected abstract ViewGroup getTabBarContainer();

    protected abstract IFragmentManager createFragmentManager();

    /** The page stack, made on first use; null when the context shows no pages of its own. */
    public IFragmentManager getFragmentManager() {
        if (!fragmentManagerMade) {
            fragmentManagerMade = true;
            fragmentManager = createFragmentManager();
        }
        return fragmentManager;
    }

    @Override
    public void pushPage(Page page) {
        IFragmentManager manager = getFragmentManager();
        if (manager != null && page != null) {
            manager.pushPage(page);
        }
    }

    @Override
    public final void destroy() {
        onDestroy();
    }

    protected void onDestroy() {
        fragmentManager = null;
        activity = null;
    }
}
