/*
 * Handles the reply of a co-folder info query for a conversation. A null result, a success flag
 * that does not read as true, or missing data becomes an error. That error is logged with the
 * conversation id and forwarded. Otherwise the data block is passed on unchanged.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class InfoCoFolderCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;
    final String coFolderConvId;

    public InfoCoFolderCallback(ConversationSpaceIdFetcher client, AsyncCallback callback, String coFolderConvId) {
        this.client = client;
        this.callback = callback;
        this.coFolderConvId = coFolderConvId;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        CoFolderInfoResult result = (CoFolderInfoResult) obj;
        if (result == null) {
            onException("RESULT_NULL", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_fail_tip), null);
        } else if (!NumberUtils.toBoolean(result.success, false)) {
            // The code is parsed as an int with fallback 0, so whenever the parse falls back, the
            // failure is reported with code "0".
            onException(String.valueOf(NumberUtils.toInt(result.code, 0)), result.message, null);
        } else if (result.data == null) {
            onException("RESULT_NULL_DATA", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_fail_tip), null);
        } else {
            this.callback.onDataReceived(result.data);
        }
    }

    @Override
    public final void onException(String error, String message, Throwable throwable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger.e("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.join(new String[]{"SpaceRPC.infoCoFolder", ", coFolderConvId: ", this.coFolderConvId}), error, message, throwable));
        this.callback.onException(error, message);
    }
}
