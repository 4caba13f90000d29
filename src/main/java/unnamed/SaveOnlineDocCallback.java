package unnamed;

/** Hands the back end's answer to saveOnlineDoc, or its failure, to the callback, and logs failures. */
public final class SaveOnlineDocCallback extends LoadListener<OnlineSaveResult> {
    final ConversationSpaceIdFetcher owner;
    final AsyncCallback<OnlineSaveResult> callback;

    public SaveOnlineDocCallback(ConversationSpaceIdFetcher owner, AsyncCallback<OnlineSaveResult> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(OnlineSaveResult result) {
        callback.onDataReceived(result);
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("saveOnlineDoc", code, reason, cause));
        callback.onException(code, reason);
    }
}
