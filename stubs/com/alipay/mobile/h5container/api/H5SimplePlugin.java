// Stand-in for the web container's H5SimplePlugin: the base of its built-in page plug-ins; the container's own
// features (dialogs, http, sensors, downloads...) are not rebuilt, so these plug-ins name no action and take no event.
package com.alipay.mobile.h5container.api;

import unnamed.H5Plugin2;

public class H5SimplePlugin extends H5Plugin2 {
}
