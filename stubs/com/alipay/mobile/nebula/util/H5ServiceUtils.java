// Stand-in for the web container's H5ServiceUtils: the container's service.
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebulacore.Nebula;

public final class H5ServiceUtils {

    private H5ServiceUtils() {
    }

    public static H5Service getH5Service() {
        return Nebula.getService();
    }
}
