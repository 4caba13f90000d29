/*
 * Turns the reply of a create-from-template request into a dentry model for the caller. A null
 * result, a non-zero code, or a reply without a non-null first dentry each become an error through
 * onException. That method logs the request's space, folder, file name and template values and
 * forwards the code and message. On success the first dentry is converted using the space id given
 * at construction.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class CreateDentryByTemplateCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;
    final String folderId;
    final String fileName;
    final String templateType;
    final String spaceId;
    final String templateId;

    public CreateDentryByTemplateCallback(ConversationSpaceIdFetcher client, String spaceId, AsyncCallback callback, String folderId, String fileName, String templateType, String templateId) {
        this.client = client;
        this.spaceId = spaceId;
        this.callback = callback;
        this.folderId = folderId;
        this.fileName = fileName;
        this.templateType = templateType;
        this.templateId = templateId;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        DentryQueryResult result = (DentryQueryResult) obj;
        if (result == null) {
            onException("null result", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_result_tip), null);
        } else if (NumberUtils.toLong(result.code, 0L) != 0L) {
            onException(String.valueOf(NumberUtils.toLong(result.code, 0L)), result.message, null);
        } else if (result.data == null || result.data.result == null || result.data.result.dentries == null || result.data.result.dentries.isEmpty() || result.data.result.dentries.get(0) == null) {
            onException("null data", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_result_tip), null);
        } else {
            // The callback must not be null, since both paths call it without a check.
            this.callback.onDataReceived(DentryModelConverter.convert(result.data.result.dentries.get(0), this.spaceId));
        }
    }

    @Override
    public final void onException(String error, String message, Throwable throwable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // spaceId goes through String.valueOf, so a null id is logged as "null"; the other values
        // are joined as they are.
        Logger.e("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.join("SpaceRPC.createDentryByTemplate", ", spaceId: ", String.valueOf(this.spaceId), ", folderId: ", this.folderId, ", fileName: ", this.fileName, ", templateType: ", this.templateType, ", templateId: ", this.templateId), error, message, throwable));
        this.callback.onException(error, message);
    }
}
