/*
 * Converts an OnlineEditResultModel into an OnlineEditResult for the callback given to
 * CallbackAdapter. success and errorCode become a boolean and a long, with false and 0 as
 * defaults. errorMsg and data are copied as they are. A null model converts to null.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$53 extends CallbackAdapter {
    final ConversationSpaceIdFetcher fetcher;

    public ConversationSpaceIdFetcher$53(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        super(callback);
        this.fetcher = conversationSpaceIdFetcher;
    }

    @Override
    public final Object convert(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        OnlineEditResultModel model = (OnlineEditResultModel) obj;
        if (model == null) {
            return null;
        }
        OnlineEditResult editResult = new OnlineEditResult();
        editResult.success = NumberUtils.toBoolean(model.success, false);
        editResult.errorCode = NumberUtils.toLong(model.errorCode, 0L);
        editResult.errorMsg = model.errorMsg;
        editResult.data = model.data;
        // this error code is shown with the local "online edit not supported" text
        if (13020008 == editResult.errorCode) {
            // The text is read from the application context's resources and replaces whatever
            // errorMsg the server sent.
            editResult.errorMsg = AppContextHolder.getInstance().getContext().getString(R.string.dt_cspace_online_edit_not_support);
        }
        return editResult;
    }
}
