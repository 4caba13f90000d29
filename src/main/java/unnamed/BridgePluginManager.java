/*
 * Holds bridge plugins by name, creating each one lazily from the classes listed in a
 * PluginRegistry and caching it in a concurrent map. Activity lifecycle callbacks and activity
 * results are forwarded to every plugin created so far, so a plugin that was never requested
 * through getPlugin receives none of them.
 */
package unnamed;

import android.content.Intent;

import java.util.concurrent.ConcurrentHashMap;

public final class BridgePluginManager extends BridgePlugin {

    /**
     * Created plugins keyed by name; only getPlugin adds entries.
     */
    private ConcurrentHashMap<String, BridgePlugin> plugins;

    private PluginRegistry registry;

    public BridgePluginManager() {
       this.plugins = new ConcurrentHashMap<>();
        this.registry = new PluginRegistry();
    }

    @Override
    public final void onStart() {
       // Plugins not yet created by getPlugin are skipped here and in every forwarding method
       // below.
       for (BridgePlugin plugin:this.plugins.values()) {
            if (plugin != null) {
                plugin.onStart();
            }
        }
    }

    @Override
    public final void onResume() {
        for (BridgePlugin plugin:this.plugins.values()) {
            if (plugin != null) {
                plugin.onResume();
            }
        }
    }

    @Override
    public final void onPause() {
        for (BridgePlugin plugin:this.plugins.values()) {
            if (plugin != null) {
                plugin.onPause();
            }
        }
    }

    @Override
    public final void onStop() {
        for (BridgePlugin plugin:this.plugins.values()) {
            if (plugin != null) {
                plugin.onStop();
            }
        }
    }

    @Override
    public final void onDestroy() {
        for (BridgePlugin plugin: this.plugins.values()) {
            if (plugin != null) {
                plugin.onDestroy();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BridgePlugin plugin:this.plugins.values()) {
            if (plugin != null) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Returns the cached plugin, or creates it under the instance lock and re-reads the map first
     * so two threads do not both create it; unknown names and failed instantiation return null and
     * cache nothing, so the next call tries again.
     */
    public BridgePlugin getPlugin(String name) {
        BridgePlugin plugin = this.plugins.get(name);
        if (plugin == null) {
            synchronized (this) {
                plugin = this.plugins.get(name);
                if (plugin == null) {
                    Class pluginClass = this.registry.pluginClasses.get(name);
                    if (pluginClass == null) {
                        plugin = null;
                    } else {
                        try {
                            Class bizPlugin = Class.forName(pluginClass.getName());
                            try {
                                plugin = (BridgePlugin) bizPlugin.newInstance();
                            }catch(Throwable error) {
                                plugin = null;
                            }

                            if (plugin != null) {
                                // If onInitialize throws an Exception it is printed, and the
                                // instance is still cached below.
                                plugin.onInitialize();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (plugin != null) {
                            this.plugins.put(name, plugin);
                        }
                    }
                }
            }
        }
        return plugin;
    }
}
