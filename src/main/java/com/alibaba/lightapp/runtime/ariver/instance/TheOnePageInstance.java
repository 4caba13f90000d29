package com.alibaba.lightapp.runtime.ariver.instance;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;

import unnamed.MiniPageInstance;

/**
 * One page of a mini app that the mini-app engine runs inside a host screen: the engine binds its app
 * and page to it once the page has started, the host shows its content view, and the host screen's
 * lifecycle goes to the app instance (which follows its top page only).
 */
public class TheOnePageInstance implements MiniPageInstance {
    private final TheOneAppInstance appInstance;
    private final FrameLayout contentView;
    private App app;
    private Page page;
    private int pageId = -1;

    public TheOnePageInstance(Activity activity, TheOneAppInstance appInstance) {
        this.appInstance = appInstance;
        this.contentView = new FrameLayout(activity);
    }

    public void bindApp(App app) {
        this.app = app;
    }

    public void bindPage(Page page) {
        this.page = page;
    }

    public void bindInstanceId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageId() {
        return pageId;
    }

    public Page getPage() {
        return page;
    }

    @Override
    public View getMainContentView() {
        return contentView;
    }

    /** Shows the bound page's render view in the content view. */
    @Override
    public void launchPage() {
        View view = page != null && page.getRender() != null ? page.getRender().getView() : null;
        if (view != null && view.getParent() == null) {
            contentView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onStart() {
        appInstance.syncLifecycleToApp("start", this);
    }

    @Override
    public void onResume() {
        appInstance.syncLifecycleToApp("resume", this);
    }

    @Override
    public void onPause() {
        appInstance.syncLifecycleToApp("pause", this);
    }

    @Override
    public void onStop() {
        appInstance.syncLifecycleToApp("stop", this);
    }

    @Override
    public void onDestroy() {
        appInstance.syncLifecycleToApp("destroy", this);
        page = null;
        app = null;
    }
}
