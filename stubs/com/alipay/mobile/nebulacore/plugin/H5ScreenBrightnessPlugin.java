// Stand-in for the web container's built-in page plug-in H5ScreenBrightnessPlugin (not rebuilt; handles no event).
package com.alipay.mobile.nebulacore.plugin;

import com.alipay.mobile.h5container.api.H5SimplePlugin;

public class H5ScreenBrightnessPlugin extends H5SimplePlugin {
}
