// Stand-in for the web container Nebula: its service, providers and event handler. The container's engine isn't
// rebuilt here; providers are those the app registers.
package com.alipay.mobile.nebulacore;

import android.os.Bundle;

import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.process.H5EventHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Nebula {

    public static final boolean DEBUG = false;

    private static final H5Service SERVICE = new H5Service();
    private static final ProviderManager PROVIDERS = new ProviderManager();
    private static volatile H5EventHandler eventHandler;

    private Nebula() {
    }

    public static H5Service getService() {
        return SERVICE;
    }

    public static ProviderManager getProviderManager() {
        return PROVIDERS;
    }

    public static H5EventHandler getH5EventHandler() {
        return eventHandler;
    }

    public static void setH5EventHandler(H5EventHandler handler) {
        eventHandler = handler;
    }

    /** Whether a tiny app's page hands this url on instead of loading it: never, the page loads every url. */
    public static boolean interceptSchemeForTiny(String url, Object page) {
        return false;
    }

    /** Whether the page is a tiny app shown in a plain web view. */
    public static boolean isTinyWebView(Bundle params) {
        return params != null && "YES".equalsIgnoreCase(params.getString("isTinyWebView"));
    }

    /** The providers that the host app gives the container, by the name of their interface. */
    public static final class ProviderManager {
        private final Map<String, Object> providers = new ConcurrentHashMap<String, Object>();

        public void setProvider(String name, Object provider) {
            providers.put(name, provider);
        }

        public Object getProvider(String name) {
            return name == null ? null : providers.get(name);
        }
    }
}
