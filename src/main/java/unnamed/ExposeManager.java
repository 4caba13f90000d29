package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the exposures that rows report, one per key; a later one with the same key replaces it. */
public final class ExposeManager {
    private static final ExposeManager INSTANCE = new ExposeManager();
    private final Map<String, ExposeProvider> providers = new LinkedHashMap<>();

    public static ExposeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addExpose(ExposeProvider provider) {
        if (provider != null && provider.getKey() != null) {
            providers.put(provider.getKey(), provider);
        }
    }
}
