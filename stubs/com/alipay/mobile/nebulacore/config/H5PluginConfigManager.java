// Stand-in for the web container's H5PluginConfigManager: the plug-ins configured for a scope ("page", ...). Its
// online configuration can't be fetched here, so a scope holds only the plug-in classes the app adds; creating the
// scope's plug-ins registers a new one of each straight into the page's manager (no single plug-in is handed back).
package com.alipay.mobile.nebulacore.config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.H5Plugin;
import unnamed.H5PluginManager;

public final class H5PluginConfigManager {
    private static final H5PluginConfigManager INSTANCE = new H5PluginConfigManager();
    private final Map<String, List<Class<? extends H5Plugin>>> scopes =
            new ConcurrentHashMap<String, List<Class<? extends H5Plugin>>>();

    public static H5PluginConfigManager getInstance() {
        return INSTANCE;
    }

    public void addConfig(String scope, Class<? extends H5Plugin> pluginClass) {
        List<Class<? extends H5Plugin>> classes = scopes.get(scope);
        if (classes == null) {
            classes = new CopyOnWriteArrayList<Class<? extends H5Plugin>>();
            scopes.put(scope, classes);
        }
        if (!classes.contains(pluginClass)) {
            classes.add(pluginClass);
        }
    }

    public H5Plugin createPlugin(String scope, H5PluginManager manager) {
        List<Class<? extends H5Plugin>> classes = scope != null ? scopes.get(scope) : null;
        if (classes != null && manager != null) {
            for (Class<? extends H5Plugin> pluginClass : classes) {
                try {
                    manager.register(pluginClass.newInstance());
                } catch (ReflectiveOperationException e) {
                    android.util.Log.w("H5PluginConfigManager", "can't make " + pluginClass, e);
                }
            }
        }
        return null;
    }
}
