/*
 * Keeps one page's plug-ins in registration order, each with the action filter it filled in
 * onPrepare. dispatch walks the list and stops at the first plug-in whose filter holds the event's
 * action and whose handleEvent returns true. release calls onRelease on each plug-in and then
 * empties both collections.
 */
package unnamed;

import com.alipay.mobile.h5container.api.H5Event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The plug-ins of one page, in the order they were registered: an event goes to each plug-in that
 * named its action, until one takes it.
 */
public class H5PluginManager {
    private final CopyOnWriteArrayList<H5Plugin> plugins = new CopyOnWriteArrayList<H5Plugin>();
    private final Map<H5Plugin, PluginFilter> filters = new ConcurrentHashMap<H5Plugin, PluginFilter>();

    public boolean register(H5Plugin plugin) {
        // Registering the same plug-in a second time returns false and does not call onPrepare
        // again.
        if (plugin == null || !plugins.addIfAbsent(plugin)) {
            return false;
        }
        PluginFilter filter = new PluginFilter();
        plugin.onPrepare(filter);
        filters.put(plugin, filter);
        return true;
    }

    public boolean unregister(H5Plugin plugin) {
        filters.remove(plugin);
        return plugins.remove(plugin);
    }

    public boolean dispatch(H5Event event, BridgeContext bridgeContext) {
        for (H5Plugin plugin : plugins) {
            // A null filter is skipped, as with a plug-in still being registered, because it joins
            // the list before its filter is stored.
            PluginFilter filter = filters.get(plugin);
            if (filter != null && filter.hasAction(event.a) && plugin.handleEvent(event, bridgeContext)) {
                return true;
            }
        }
        return false;
    }

    public void release() {
        for (H5Plugin plugin : plugins) {
            plugin.onRelease();
        }
        plugins.clear();
        filters.clear();
    }
}
