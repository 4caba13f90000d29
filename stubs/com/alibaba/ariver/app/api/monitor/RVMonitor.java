// Stand-in for the mini-app engine's (com.alibaba.ariver, not rebuilt) monitor, a proxy the host sets: page behaviours.
package com.alibaba.ariver.app.api.monitor;

import com.alibaba.ariver.app.api.Page;

import java.util.Map;

public interface RVMonitor {
    void behavior(Page page, String behavior, String seedId, String param, Map<String, String> extParams);
}
