/*
 * Turns back-end favorite records into FavViewModel objects, stores them in the shared
 * FavoriteCache and answers through callbacks. A single read tries the cache first, a list load
 * always goes to the service, and a delete reduces every outcome to a boolean.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.favorite.viewmodel.FavViewModel;
import com.alibaba.dingtalk.cspace.idl.service.FavoriteService;

import java.util.ArrayList;
import java.util.List;

/** Loads and deletes favorites through the back end, keeping what it loads in the cache. */
public final class FavoriteRepository {
    private static final FavoriteRepository INSTANCE = new FavoriteRepository();

    private FavoriteRepository() {
    }

    public static FavoriteRepository getInstance() {
        return INSTANCE;
    }

    /** The user's favorites, each kept in the cache. */
    public void listFavorites(final AsyncCallback<List<FavViewModel>> callback) {
        ServiceLocator.getService(FavoriteService.class).listFavorites(new LoadListener<List<FavoriteItem>>() {
            @Override
            public void onLoadSuccess(List<FavoriteItem> result) {
                List<FavViewModel> models = new ArrayList<FavViewModel>();
                // A null list from the service is answered as an empty list. Each model is cached
                // before the callback fires, so getFavorite can find it by id right afterwards.
                if (result != null) {
                    for (FavoriteItem item : result) {
                        FavViewModel model = new FavViewModel(item);
                        FavoriteCache.getInstance().put(model);
                        models.add(model);
                    }
                }
                callback.onDataReceived(models);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                callback.onException(code, reason);
            }
        });
    }

    public void getFavorite(long favId, final AsyncCallback<FavViewModel> callback) {
        // A cached model is returned on the calling thread with no service call, so it may be
        // older than the back end's copy.
        FavViewModel cached = FavoriteCache.getInstance().get(favId);
        if (cached != null) {
            callback.onDataReceived(cached);
            return;
        }
        ServiceLocator.getService(FavoriteService.class).getFavorite(favId, new LoadListener<FavoriteItem>() {
            @Override
            public void onLoadSuccess(FavoriteItem result) {
                // A null record is reported as an error with the code "null result" and is not
                // cached.
                if (result == null) {
                    callback.onException("null result", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_result_tip));
                    return;
                }
                FavViewModel model = new FavViewModel(result);
                FavoriteCache.getInstance().put(model);
                callback.onDataReceived(model);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                callback.onException(code, reason);
            }
        });
    }

    public void deleteFavorite(long favId, final FavoriteDeleteCallback callback) {
        ServiceLocator.getService(FavoriteService.class).deleteFavorite(favId, new LoadListener<Boolean>() {
            @Override
            public void onLoadSuccess(Boolean result) {
                // A null Boolean counts as failure, the same as false.
                callback.onResult(result != null && result);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                // Errors are logged and then reported as a plain failure, so the callback never
                // sees the code or reason; FavoriteDeleteCallback shows its toast for either.
                Logger4.log("CSpace", "Favorite", ErrorFormatter.format("deleteFavorite", code, reason, cause));
                callback.onResult(false);
            }
        });
    }
}
