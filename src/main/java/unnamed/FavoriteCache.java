package unnamed;

import com.alibaba.dingtalk.cspace.favorite.viewmodel.FavViewModel;

import java.util.HashMap;
import java.util.Map;

/** The favorites loaded so far, by id; invalidated when one is deleted so that lists load them again. */
public final class FavoriteCache {
    private static final FavoriteCache INSTANCE = new FavoriteCache();
    private final Map<Long, FavViewModel> items = new HashMap<Long, FavViewModel>();

    private FavoriteCache() {
    }

    public static FavoriteCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(FavViewModel model) {
        items.put(model.getId(), model);
    }

    public synchronized FavViewModel get(long id) {
        return items.get(id);
    }

    public synchronized void invalidate() {
        items.clear();
    }
}
