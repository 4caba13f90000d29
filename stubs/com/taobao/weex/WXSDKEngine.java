// Stand-in for the weex engine's registry of native modules and components (the script engine itself can't be
// had): it keeps what is registered under its name.
package com.taobao.weex;

import java.util.HashMap;
import java.util.Map;

public final class WXSDKEngine {
    private static final Map<String, Class<?>> MODULES = new HashMap<String, Class<?>>();
    private static final Map<String, Class<?>> COMPONENTS = new HashMap<String, Class<?>>();

    private WXSDKEngine() {
    }

    public static synchronized boolean registerModule(String name, Class<?> moduleClass) {
        if (name == null || moduleClass == null) {
            return false;
        }
        MODULES.put(name, moduleClass);
        return true;
    }

    public static synchronized boolean registerComponent(String type, Class<?> componentClass) {
        if (type == null || componentClass == null) {
            return false;
        }
        COMPONENTS.put(type, componentClass);
        return true;
    }

    public static synchronized Class<?> getModule(String name) {
        return MODULES.get(name);
    }

    public static synchronized Class<?> getComponent(String type) {
        return COMPONENTS.get(type);
    }
}
