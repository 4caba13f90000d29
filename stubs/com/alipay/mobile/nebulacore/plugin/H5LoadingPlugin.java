// Stand-in for the web container's built-in page plug-in H5LoadingPlugin (not rebuilt; handles no event).
package com.alipay.mobile.nebulacore.plugin;

import com.alipay.mobile.h5container.api.H5SimplePlugin;

import unnamed.H5Page;

public class H5LoadingPlugin extends H5SimplePlugin {
    public H5LoadingPlugin(H5Page page) {
    }
}
