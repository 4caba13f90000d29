// Stand-in for the payment provider's common AppInfo: the host app's release type (a release build here).
package com.alipay.mobile.common.info;

public final class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getReleaseType() {
        return "release";
    }
}
