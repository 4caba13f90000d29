// Stand-in for the bank SDK's ServiceManager: the SDK's services, found by the name of their interface.
package com.mybank.android.phone.common.service.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager {

    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<String, Object>();

    private ServiceManager() {
    }

    public static void registerService(String interfaceName, Object service) {
        SERVICES.put(interfaceName, service);
    }

    public static Object findServiceByInterface(String interfaceName) {
        return interfaceName == null ? null : SERVICES.get(interfaceName);
    }
}
