/*
 * Handles the reply of a request that links a source dentry into a target folder and space. The
 * result is checked in order: present with a code, code zero, then a non-null first dentry. Each
 * failed check goes through onException, which logs the target and source ids and forwards the
 * error. On success the first dentry is converted against the target space id.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class CreateDentryLinkCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;
    final String sourceSpaceId;
    final String targetFolderId;
    final String targetSpaceId;
    final String sourceDentryId;

    public CreateDentryLinkCallback(ConversationSpaceIdFetcher client, String targetSpaceId, AsyncCallback callback, String targetFolderId, String sourceSpaceId, String sourceDentryId) {
        this.client = client;
        this.targetSpaceId = targetSpaceId;
        this.callback = callback;
        this.targetFolderId = targetFolderId;
        this.sourceSpaceId = sourceSpaceId;
        this.sourceDentryId = sourceDentryId;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        DentryQueryResult result = (DentryQueryResult) obj;
        // A result with a null code is treated as missing before any parsing is done.
        if (result == null || result.code == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (NumberUtils.toLong(result.code, 0L) != 0L) {
            // Here the raw code field is passed on as text, not its parsed value.
            onException(String.valueOf(result.code), result.message, null);
        } else if (result.data == null || result.data.result == null || result.data.result.dentries == null || result.data.result.dentries.isEmpty() || result.data.result.dentries.get(0) == null) {
            onException("RESULT_NULL_DATA", "result data is null", null);
        } else {
            // The model is given the target space id, not the source one.
            this.callback.onDataReceived(DentryModelConverter.convert(result.data.result.dentries.get(0), this.targetSpaceId));
        }
    }

    @Override
    public final void onException(String error, String message, Throwable throwable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger.e("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.join("SpaceRPC.createDentryLink", ", targetSpaceId: ", this.targetSpaceId, ", targetFolderId: ", this.targetFolderId, ", sourceSpaceId: ", this.sourceSpaceId, ", sourceDentryId: ", this.sourceDentryId), error, message, throwable));
        this.callback.onException(error, message);
    }
}
