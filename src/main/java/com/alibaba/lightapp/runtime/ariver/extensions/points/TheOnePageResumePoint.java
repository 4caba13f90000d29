/*
 * Reports a pageAppear behavior to the RVMonitor when a page resumes, so a page coming back from
 * pause counts as appearing again, matching the event sent on page enter.
 */
package com.alibaba.lightapp.runtime.ariver.extensions.points;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.api.point.page.PageResumePoint;
import com.alibaba.ariver.kernel.common.RVProxy;

public class TheOnePageResumePoint implements PageResumePoint {
    @Override
    public void onPageResume(Page page) {
        RVProxy.get(RVMonitor.class).behavior(page, "pageAppear", null, null, null);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
