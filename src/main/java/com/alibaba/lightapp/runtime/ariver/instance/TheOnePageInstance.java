package com.alibaba.lightapp.runtime.ariver.instance;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;

import unnamed.MiniAppInstance;
import unnamed.MiniPageInstance;

/**
 * One page of a mini app that the mini-app engine runs inside a host screen: the engine binds its app
 * and page to it once the page has started, and the host shows its content view.
 */
public class TheOnePageInstance implements MiniPageInstance {
    private final Activity activity;
    private final MiniAppInstance appInstance;
    private final FrameLayout contentView;
    private App app;
    private Page page;
    private int pageId = -1;
    private boolean launched;

    public TheOnePageInstance(Activity activity, MiniAppInstance appInstance) {
        this.activity = activity;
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

    /** The page shows once the engine has bound it. */
    @Override
    public void launchPage() {
        launched = page != null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        page = null;
        app = null;
    }
}
