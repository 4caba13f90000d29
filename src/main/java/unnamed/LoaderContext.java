package unnamed;

import com.alibaba.lightapp.runtime.net.HydroCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the resource loaders of one page share: the resource cache, the page's log key, the
 * resources being fetched and the size of each loaded resource.
 */
public class LoaderContext {
    private final HydroCache hydroCache;
    private final String logKey;
    private final Set<String> loading = new HashSet<String>();
    private final Map<String, Long> resourceSizes = new HashMap<String, Long>();

    public LoaderContext(HydroCache hydroCache, String logKey) {
        this.hydroCache = hydroCache;
        this.logKey = logKey;
    }

    public HydroCache getHydroCache() {
        return hydroCache;
    }

    public String getLogKey() {
        return logKey;
    }

    public synchronized void beginLoad(String key) {
        loading.add(key);
    }

    public synchronized void endLoad(String key) {
        loading.remove(key);
    }

    public synchronized void recordResourceSize(String key, long size) {
        resourceSizes.put(key, size);
    }
}
