/*
 * Handles the reply of an actions query for a dentry in a space. A null result or a non-zero code
 * becomes an error, which is logged with the space id, dentry id and member list and then
 * forwarded. Otherwise the result's actions are passed on as they are.
 */
package unnamed;

import com.pnf.dex2jar8;

import java.util.List;

public final class GetActionsCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;
    final String dentryId;
    final String spaceId;
    final List members;

    public GetActionsCallback(ConversationSpaceIdFetcher client, AsyncCallback callback, String spaceId, String dentryId, List list) {
        this.client = client;
        this.callback = callback;
        this.spaceId = spaceId;
        this.dentryId = dentryId;
        this.members = list;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        ActionsResult result = (ActionsResult) obj;
        if (result == null) {
            onException("RESULT_NULL", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_fail_tip), null);
            return;
        }
        // The fallback here is -1, not the 0 used elsewhere, so whenever the parse falls back the
        // request is treated as failed and "-1" is reported.
        long code = NumberUtils.toLong(result.code, -1L);
        if (code != 0L) {
            onException(String.valueOf(code), result.message, null);
        } else {
            this.callback.onDataReceived(result.actions);
        }
    }

    @Override
    public final void onException(String error, String message, Throwable throwable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // members is logged through String.valueOf, so a null list shows as "null".
        Logger.e("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.join("SpaceRPC.getActions", ", spaceId: ", this.spaceId, ", dentryId: ", this.dentryId, ", member: ", String.valueOf(this.members)), error, message, throwable));
        this.callback.onException(error, message);
    }
}
