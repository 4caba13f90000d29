/*
 * Handles a space search response for a page given by keyword, start and size. Results are dropped
 * once a non-null activity is destroyed, and a null activity never blocks delivery. A null
 * response is routed to onException, an empty dentry list gives null on the callback, and anything
 * else is converted by a SpaceSearchResultBuilder started through Aether.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.aether.api.Aether;

/**
 * 执行关键字搜索任务并处理结果
 */
public final class SpaceSearchCallback implements AsyncCallback {
    final Activity activity;
    final AsyncCallback callback;
    final String keyword;
    final int start;
    final int size;

    public SpaceSearchCallback(final Activity activity, final AsyncCallback eventListener, String keyword, int start, int size) {
        this.activity = activity;
        this.callback = eventListener;
        this.keyword = keyword;
        this.start = start;
        this.size = size;
    }

    @Override
    public final void onDataReceived(Object data) {
        SpaceSearchResult spaceSearchResult = (SpaceSearchResult) data;
        if (activity == null || !SpaceUiUtils.isDestroyed(activity)) {
            if (spaceSearchResult == null) {
                onException("null result", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_result_tip));
            } else if (spaceSearchResult.dentries == null || spaceSearchResult.dentries.size() == 0) {
                callback.onDataReceived(null);
            } else {
                Aether.b().start(new SpaceSearchResultBuilder(this, spaceSearchResult, spaceSearchResult.dentries));
            }
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {}

    @Override
    public final void onException(String errorCode, String errorMsg) {
        // Logs the keyword, start and size with the error before delivering null, so a failed page
        // can be traced.
        Logger4.log("CSpace", "AlimeiSearchFacede", ErrorFormatter.format(AppStringUtils.concat("AlimeiSearchFacede.searchSpaceV2: keyword: ", keyword,
                ", start: ", String.valueOf(start), ", size: ", String.valueOf(size)), errorCode, errorMsg, null));
        if (activity == null || !SpaceUiUtils.isDestroyed(activity)) {
            callback.onDataReceived(null);
        }
    }
}
