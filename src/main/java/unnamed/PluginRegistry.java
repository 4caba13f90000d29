package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Name-to-class map read by BridgePluginManager.getPlugin; only "echo" is registered here.
 */
public final class PluginRegistry {

    ConcurrentHashMap<String, Class<? extends BridgePlugin>> pluginClasses = new ConcurrentHashMap<>();
    public PluginRegistry() {
        pluginClasses.put("echo", EchoPlugin.class);
    }
}
