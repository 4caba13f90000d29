/*
 * Tracks one group-page request on the request manager: the constructor sets showPagePending, and
 * either outcome clears it. Success passes the page info to ShowPageCallback, which stores any
 * non-null info. A failure is only logged, so the settings already held stay.
 */
package unnamed;

/** The back end's answer to the group call page request; a failure keeps the settings already held. */
public final class ShowPageRequestCallback extends LoadListener<GroupPageInfo> {
    private final ConfRequestManager requestManager;
    private final ShowPageCallback callback;

    public ShowPageRequestCallback(ConfRequestManager requestManager, ShowPageCallback callback) {
        this.requestManager = requestManager;
        this.callback = callback;
        requestManager.showPagePending = true;
    }

    @Override
    public void onLoadSuccess(GroupPageInfo info) {
        requestManager.showPagePending = false;
        callback.onPageInfo(info);
    }

    @Override
    public void onException(String code, String reason, Throwable throwable) {
        requestManager.showPagePending = false;
        Logger4.log("tele_conf", ConfSettingsManager.TAG, "Group page req failed " + code + " " + reason);
    }
}
