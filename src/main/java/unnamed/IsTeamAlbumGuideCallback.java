/*
 * Reads the team album guide flag from a folder info reply and passes it on as a Boolean. A null
 * result gives false rather than an error.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class IsTeamAlbumGuideCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;

    public IsTeamAlbumGuideCallback(ConversationSpaceIdFetcher client, AsyncCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        FolderInfoResult result = (FolderInfoResult) data;
        if (result == null) {
            this.callback.onDataReceived(Boolean.valueOf(false));
        } else {
            // The fallback passed is false, so a flag that cannot be read also gives false.
            this.callback.onDataReceived(Boolean.valueOf(NumberUtils.toBoolean(result.teamAlbumGuide, false)));
        }
    }

    @Override
    public final void onException(String error, String message, Throwable throwable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // Here the callback is notified before the error is logged.
        this.callback.onException(error, message);
        Logger.e("CSpace", "SpaceRPC", ErrorFormatter.format("isShowTeamAlbumGuide", error, message, throwable));
    }
}
