// Stand-in for the mini-app engine's registry of the resource contexts of the apps it runs, by app id.
// The engine itself is not rebuilt: a context is there only once the program puts it.
package com.alibaba.ariver.resource.runtime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ResourceContext;

public final class ResourceContextManager {
    private static final ResourceContextManager INSTANCE = new ResourceContextManager();
    private final Map<String, ResourceContext> contexts = new ConcurrentHashMap<String, ResourceContext>();

    private ResourceContextManager() {
    }

    public static ResourceContextManager a() {
        return INSTANCE;
    }

    /** The context of the running app with this id, or null. */
    public ResourceContext b(String appId) {
        return appId == null ? null : contexts.get(appId);
    }

    public void put(String appId, ResourceContext context) {
        if (appId != null && context != null) {
            contexts.put(appId, context);
        }
    }
}
