/*
 * Reports whether a co-folder rename succeeded. A true success flag gives the callback null as its
 * data. Anything else becomes an error, which is logged and forwarded.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ModifyCoFolderNameCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;

    public ModifyCoFolderNameCallback(ConversationSpaceIdFetcher client, AsyncCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object response) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        BooleanResult result = (BooleanResult) response;
        if (result == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (NumberUtils.toBoolean(result.success, false)) {
            this.callback.onDataReceived(null);
        } else {
            onException(String.valueOf(result.code), result.message, null);
        }
    }

    @Override
    public final void onException(String code, String message, Throwable throwable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger.e("CSpace", "SpaceRPC", ErrorFormatter.format("modifyCoFolderName", code, message, throwable));
        // When a throwable is present, its message is appended after " caused by " so that the
        // caller sees the cause.
        if (throwable != null) {
            message = AppStringUtils.join(new String[]{message, " caused by ", throwable.getMessage()});
        }
        this.callback.onException(code, message);
    }
}
