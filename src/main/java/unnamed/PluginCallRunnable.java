/*
 * Runs one reflective plugin call, invoking the method on the plugin with the JSON arguments and
 * the bridge context as its two parameters.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

public final class PluginCallRunnable implements Runnable {

    final BridgePlugin plugin;
    final Method method;
    final JSONObject args;
    final PluginBridgeContext context;
    final BridgePluginManager manager;

    public PluginCallRunnable(BridgePluginManager pluginManager, BridgePlugin bridgePlugin, Method method, JSONObject args, PluginBridgeContext pluginBridgeContext) {
        this.manager = pluginManager;
        this.plugin = bridgePlugin;
        this.method = method;
        this.args = args;
        this.context = pluginBridgeContext;
    }

    @Override
    public final void run() {
        try {
            this.method.invoke(this.plugin, this.args, this.context);
        } catch (Throwable th) {
            th.printStackTrace();
            this.context.sendFrameworkError(2, th.getMessage());
        }
    }
}
