// Stand-in for the web container's built-in page plug-in H5SearchPlugin (not rebuilt; handles no event).
package com.alipay.mobile.nebulacore.search;

import com.alipay.mobile.h5container.api.H5SimplePlugin;

import unnamed.H5Page;

public class H5SearchPlugin extends H5SimplePlugin {
    public H5SearchPlugin(H5Page page) {
    }
}
