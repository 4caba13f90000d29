/*
 * Passes the link options to the space service's createShareLink and adapts its listener to the
 * caller's AsyncCallback. A result goes on unchanged. A failure is logged under the CSpace and
 * SpaceRPC tags, then passed on as code and reason without the cause.
 */
package unnamed;

/** Asks the back end for a share link of a space file. */
public final class ShareLinkBuilder {
    private ShareLinkBuilder() {
    }

    public static void build(String password, String expire, long spaceId, long fileId, boolean withPassword, boolean readOnly,
                             final AsyncCallback<ShareLinkResult> callback) {
        ConversationSpaceIdFetcher.getInstance().spaceService.createShareLink(spaceId, fileId, password, expire, withPassword, readOnly,
                new LoadListener<ShareLinkResult>() {
                    @Override
                    public void onLoadSuccess(ShareLinkResult result) {
                        // The callback is used without a null check, so callers must pass one.
                        callback.onDataReceived(result);
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("createShareLink", code, reason, cause));
                        callback.onException(code, reason);
                    }
                });
    }
}
