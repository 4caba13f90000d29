package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The filters that decide which page addresses may call the app's native features; an address must pass every one. */
public final class UrlFilterRegistry {
    private static final UrlFilterRegistry INSTANCE = new UrlFilterRegistry();
    private final List<UrlFilter> filters = new CopyOnWriteArrayList<UrlFilter>();

    public interface UrlFilter {
        boolean isAllowed(String url);
    }

    private UrlFilterRegistry() {
    }

    public static UrlFilterRegistry getInstance() {
        return INSTANCE;
    }

    public void addFilter(UrlFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    public void removeFilter(UrlFilter filter) {
        filters.remove(filter);
    }

    public boolean isAllowed(String url) {
        for (UrlFilter filter : filters) {
            if (!filter.isAllowed(url)) {
                return false;
            }
        }
        return true;
    }
}
