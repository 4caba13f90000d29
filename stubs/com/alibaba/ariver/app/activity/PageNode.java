// The mini-app engine stand-in's page (com.alibaba.ariver is not rebuilt): its address, the scene it was opened
// from, its app's start parameters and a render whose view stays empty, as no script engine draws it; a host screen
// shows it as a mini-app page.
package com.alibaba.ariver.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;

import unnamed.H5PluginManager;
import unnamed.MiniAppPage;

class PageNode implements Page, Render, MiniAppPage {
    private final App app;
    private final String url;
    private final Bundle sceneParams;
    private final FrameLayout view;
    private final H5PluginManager pluginManager = new H5PluginManager();

    PageNode(App app, String url, Bundle sceneParams, Context context) {
        this.app = app;
        this.url = url;
        this.sceneParams = sceneParams;
        this.view = new FrameLayout(context);
    }

    @Override
    public App getApp() {
        return app;
    }

    @Override
    public String getOriginalURI() {
        return url;
    }

    @Override
    public Bundle getSceneParams() {
        return sceneParams;
    }

    @Override
    public Render getRender() {
        return this;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public Page getPage() {
        return this;
    }

    @Override
    public RVEngine getEngine() {
        return null;
    }

    @Override
    public Bundle getParams() {
        return app.getStartParams();
    }

    @Override
    public View getContentView() {
        return view;
    }

    @Override
    public H5PluginManager getPluginManager() {
        return pluginManager;
    }
}
