/*
 * Turns a company feed result into image entries for an AccountCallback. A non-null result is
 * passed to RecentImagesFetcher.extractPictures, which applies that fetcher's entry limit, and the
 * list goes to onImagesLoaded. A null result still answers the callback, with an empty list.
 * Failures go to onLoadFailed and are logged.
 */
package unnamed;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司feed的回调
 */
public final class OrgFeedCallback implements AsyncCallback {
    /**
     * Shared fetcher whose maxImages bounds how many entries reach the callback.
     */
    final RecentImagesFetcher fetcher;
    final CircleInterface.AccountCallback callback;

    public OrgFeedCallback(RecentImagesFetcher fetcher, CircleInterface.AccountCallback callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SNPostResultObject results = (SNPostResultObject) data;
        // A null result is reported as an empty list of images.
        if (results == null) {
            callback.onImagesLoaded(new ArrayList<CircleInterface.AccountCallback.AuthEntry>());
            return;
        }
        // Photo and video posts are flattened here into URL and auth code pairs, one per photo and
        // one per video cover.
        List<CircleInterface.AccountCallback.AuthEntry> entries = fetcher.extractPictures(results);
        callback.onImagesLoaded(entries);
    }

    @Override
    public final void onProgress(Object progress, int position) {
    }

    @Override
    public final void onException(String code, String reason) {
        callback.onLoadFailed(code, reason);
        CircleLog.logError("RecentImagesFetcher fetch", code, reason);
    }
}
