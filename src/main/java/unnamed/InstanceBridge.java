package unnamed;

import android.content.Intent;

import com.alibaba.lightapp.runtime.PluginManager;

import java.util.concurrent.Executor;

/**
 * The bridge from a weex page's script to the app's plug-ins (a plug-in manager over the page):
 * the executor its calls run on, the url filters a page's address must pass, and the results of
 * screens the plug-ins opened, handed back to them.
 */
public class InstanceBridge {
    public Executor executor;
    public UrlFilterRegistry filterRegistry;
    public final PluginManager pluginManager;

    public InstanceBridge(PageHost host) {
        this.pluginManager = new PluginManager(host);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        pluginManager.onActivityResult(requestCode, resultCode, data);
    }
}
