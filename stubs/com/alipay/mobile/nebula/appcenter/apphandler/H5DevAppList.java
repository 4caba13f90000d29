// Stand-in for the web container's H5DevAppList: the development builds to open, by mini app id.
package com.alipay.mobile.nebula.appcenter.apphandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class H5DevAppList {

    private static final H5DevAppList INSTANCE = new H5DevAppList();

    private final Map<String, H5DevAppInfo> apps = new ConcurrentHashMap<String, H5DevAppInfo>();

    private H5DevAppList() {
    }

    public static H5DevAppList getInstance() {
        return INSTANCE;
    }

    public void add(String appId, H5DevAppInfo info) {
        if (appId != null && info != null) {
            apps.put(appId, info);
        }
    }
}
