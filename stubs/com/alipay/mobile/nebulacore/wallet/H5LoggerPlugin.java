// Stand-in for the web container's built-in page plug-in H5LoggerPlugin (not rebuilt; handles no event).
package com.alipay.mobile.nebulacore.wallet;

import com.alipay.mobile.h5container.api.H5SimplePlugin;

public class H5LoggerPlugin extends H5SimplePlugin {
}
