// Stand-in for the enterprise sign-in SDK's AppInfo: the SDK's version and the device's ids.
package com.ali.user.enterprise.base.info;

import java.util.UUID;

public final class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    private String utdid;

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (utdid == null) {
            utdid = UUID.randomUUID().toString();
        }
    }

    public String getSdkVersion() {
        return "1.0";
    }

    public String getUmidToken() {
        return "";
    }

    public synchronized String getUtdid() {
        init();
        return utdid;
    }
}
