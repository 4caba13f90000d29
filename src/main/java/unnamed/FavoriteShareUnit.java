/*
 * Shares content by adding it to the user's favorites through the back-end service found by
 * ServiceLocator. doShare sends the ShareInfo's title, content, link and picture URL, plus the
 * bundle given at construction, to addFavorite. A success toast follows a reply. An exception
 * shows a failure toast and reports the reason through failed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

/**
 * Keeps the shared content in the user's favorites: the back end's favorite service stores it
 * (with the bundle's values, as the caller gave them).
 */
public class FavoriteShareUnit extends BaseShareUnitImpl {
    /** The back end's favorites. */
    public interface FavoriteIService extends IdlService {
        void addFavorite(String title, String content, String linkUrl, String picUrl, Bundle extras,
                         CallbackAdapter<Void, Object> callback);
    }

    private final Bundle extras;

    public FavoriteShareUnit(Context context, Bundle bundle) {
        // Without an explicit title, the unit's label is the share_unit_favorite string resource.
        this(context, bundle, context.getString(R.string.share_unit_favorite));
    }

    public FavoriteShareUnit(Context context, Bundle bundle, String title) {
        super(context, title, null);
        // The bundle is kept as given and passed unchanged with every share.
        this.extras = bundle;
    }

    @Override
    protected void doShare(final ShareInfo info) {
        ServiceLocator.get(FavoriteIService.class).addFavorite(info.getTitle(), info.getContent(), info.getLinkUrl(),
                info.getPictureUrl(), extras, new CallbackAdapter<Void, Object>(new AsyncCallback<Object>() {
                    @Override
                    public void onDataReceived(Object data) {
                        AppUtils.showToast(R.string.share_success);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        AppUtils.showToast(R.string.share_fail);
                        // Runs after the failure toast, so the base class hears of the failure
                        // along with the original ShareInfo.
                        failed(info, reason);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                }));
    }
}
