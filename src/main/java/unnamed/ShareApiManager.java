package unnamed;

import android.net.Uri;

/**
 * The share module's server calls: reading a link's title, text and picture for a share card,
 * and checking that an outside app may share into this app.
 */
public final class ShareApiManager {
    private static final ShareApiManager INSTANCE = new ShareApiManager();

    /** The back end's share service. */
    public interface ShareIService extends IdlService {
        void parseUrl(String url, CallbackAdapter<ShareModel, ShareModel> callback);

        void checkShareApp(String appId, String identifier, String signature, Integer type, ShareModel model, String ext,
                           CallbackAdapter<ShareAppCheckResult, ShareAppCheckResult> callback);
    }

    private ShareApiManager() {
    }

    public static ShareApiManager getInstance() {
        return INSTANCE;
    }

    /** The link's share card, read by the server. */
    public void parseUrl(String url, AsyncCallback<ShareModel> callback) {
        ServiceLocator.get(ShareIService.class).parseUrl(url, new CallbackAdapter<ShareModel, ShareModel>(callback));
    }

    /** As parseUrl, for web links only: any other address gets no card (null). */
    public void parseUrlFilter(String url, AsyncCallback<ShareModel> callback) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            if (callback != null) {
                callback.onDataReceived(null);
            }
            return;
        }
        parseUrl(url, callback);
    }

    public void checkShareApp(String appId, String identifier, String signature, Integer type, ShareModel model, String ext,
                              AsyncCallback<ShareAppCheckResult> callback) {
        ServiceLocator.get(ShareIService.class).checkShareApp(appId, identifier, signature, type, model, ext,
                new CallbackAdapter<ShareAppCheckResult, ShareAppCheckResult>(callback));
    }
}
