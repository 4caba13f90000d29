// Stand-in for the recorder SDK's host configuration adapter: settings by namespace.
package com.taobao.taopai.adapter;

import java.util.Map;

public interface TPConfigAdapter {
    Map<String, String> getConfig(String namespace);
}
