/*
 * Reports a pageDisAppear behavior to the RVMonitor each time a page pauses, the counterpart of
 * the pageAppear event sent on resume and on page enter; the lifecycle hooks are empty.
 */
package com.alibaba.lightapp.runtime.ariver.extensions.points;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.api.point.page.PagePausePoint;
import com.alibaba.ariver.kernel.common.RVProxy;

public class TheOnePagePausePoint implements PagePausePoint {

    @Override
    public void onPagePause(Page page) {
        RVProxy.get(RVMonitor.class).behavior(page, "pageDisAppear", null, null, null);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
