// Stand-in for the web container's H5Environment: its online configuration, which can't be fetched here, so each key
// has no value.
package com.alipay.mobile.nebulacore.env;

public final class H5Environment {

    private H5Environment() {
    }

    public static String getConfig(String key) {
        return null;
    }
}
