package com.alibaba.lightapp.runtime.eapp.core.container.plugin;

import com.alipay.mobile.h5container.api.H5Event;

import unnamed.BridgeContext;
import unnamed.H5PageImpl2;
import unnamed.H5Plugin2;
import unnamed.PluginFilter;

/** The plug-in of a weex page: a url the page is told to load ("h5PageLoadUrl") is rendered by the page's weex renderer. */
public class WeexPagePlugin extends H5Plugin2 {
    private H5PageImpl2 page;

    public WeexPagePlugin(H5PageImpl2 page) {
        this.page = page;
    }

    @Override
    public void onPrepare(PluginFilter filter) {
        filter.addAction("h5PageLoadUrl");
    }

    @Override
    public boolean handleEvent(H5Event event, BridgeContext bridgeContext) {
        if (page == null || page.renderer == null) {
            return false;
        }
        page.renderer.render(event.e != null ? event.e.getString("url") : null);
        return true;
    }

    @Override
    public void onRelease() {
        page = null;
    }
}
