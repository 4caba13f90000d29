// Stand-in for the mini-app runtime's AppType: what a mini app is built as.
package com.alipay.mobile.nebulax.resource.api.appinfo;

public enum AppType {
    NATIVE_CUBE, WEB_H5, WEB_TINY, WEB_TINY_INNER, NATIVE
}
