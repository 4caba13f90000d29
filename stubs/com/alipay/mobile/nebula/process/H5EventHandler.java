// Stand-in for the web container's H5EventHandler: told of a page's events across processes.
package com.alipay.mobile.nebula.process;

public interface H5EventHandler {

    void onLoadUrlEvent();
}
