/*
 * Converts an OnlineEditorResultModel into an OnlineEditorResult for the callback wrapped by
 * CallbackAdapter; a null model yields null.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$54 extends CallbackAdapter {
    final ConversationSpaceIdFetcher fetcher;

    public ConversationSpaceIdFetcher$54(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        super(callback);
        this.fetcher = conversationSpaceIdFetcher;
    }

    @Override
    public final Object convert(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        OnlineEditorResultModel model = (OnlineEditorResultModel) obj;
        if (model == null) {
            return null;
        }
        OnlineEditorResult editorResult = new OnlineEditorResult();
        // success and errorCode fall back to false and 0 through the defaults given to
        // NumberUtils. errorMsg is copied unchanged, and no other field is carried over.
        editorResult.success = NumberUtils.toBoolean(model.success, false);
        editorResult.errorCode = NumberUtils.toLong(model.errorCode, 0L);
        editorResult.errorMsg = model.errorMsg;
        return editorResult;
    }
}
