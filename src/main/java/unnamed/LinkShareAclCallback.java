/*
 * Handles the reply of a link-share ACL query for a folder in a space. On failure, onLoadSuccess
 * calls the callback itself and then logs through logLinkShareAclFailure instead of going through
 * onException. A zero code converts the result with CSpaceLinkShareAclResultObject.fromIDLModel.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.model.CSpaceLinkShareAclResultObject;
import com.pnf.dex2jar8;

public final class LinkShareAclCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;
    final String folderId;
    final String spaceId;

    public LinkShareAclCallback(ConversationSpaceIdFetcher client, AsyncCallback callback, String spaceId, String folderId) {
        this.client = client;
        this.callback = callback;
        this.spaceId = spaceId;
        this.folderId = folderId;
    }

    @Override
    public final void onLoadSuccess(Object response) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        LinkShareAclResult result = (LinkShareAclResult) response;
        // A null result or code is sent to the caller as "500" with a generic message, while the
        // log records "(result is null)" as the error.
        if (result == null || result.code == null) {
            this.callback.onException("500", "data error");
            logLinkShareAclFailure("(result is null)", null, null);
        } else if (NumberUtils.toLong(result.code, 0L) == 0L) {
            this.callback.onDataReceived(CSpaceLinkShareAclResultObject.fromIDLModel(result));
        } else {
            this.callback.onException(String.valueOf(result.code), result.message);
            logLinkShareAclFailure(String.valueOf(result.code), result.message, null);
        }
    }

    @Override
    public final void onException(String error, String message, Throwable throwable) {
        this.callback.onException(error, message);
        logLinkShareAclFailure(error, message, throwable);
    }

    /**
     * Both ids go through String.valueOf, so null ids appear as "null".
     */
    private void logLinkShareAclFailure(String error, String message, Throwable throwable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger.e("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.join("getLinkShareAcl: spaceId:", String.valueOf(this.spaceId), ", folderId:", String.valueOf(this.folderId)), error, message, throwable));
    }
}
