package unnamed;

/** Hands the back end's answer to getTeamAlbumAppInfo, or its failure, to the callback, and logs failures. */
public final class TeamAlbumCallback extends LoadListener<TeamAlbumInfo> {
    final ConversationSpaceIdFetcher owner;
    final AsyncCallback<TeamAlbumInfo> callback;

    public TeamAlbumCallback(ConversationSpaceIdFetcher owner, AsyncCallback<TeamAlbumInfo> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(TeamAlbumInfo result) {
        callback.onDataReceived(result);
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("getTeamAlbumAppInfo", code, reason, cause));
        callback.onException(code, reason);
    }
}
