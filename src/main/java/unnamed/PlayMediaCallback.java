/*
 * Turns a media play reply into a MediaPlayInfo with the URL and a numeric media type. A null
 * result or code is reported as "500" with the localized invalid-result text. A non-zero code
 * keeps the server's code and message. Errors are logged with the space id, file id and requested
 * media type.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class PlayMediaCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;
    final String spaceId;
    final String fileId;
    final String mediaType;

    public PlayMediaCallback(ConversationSpaceIdFetcher client, AsyncCallback callback, String spaceId, String fileId, String mediaType) {
        this.client = client;
        this.callback = callback;
        this.spaceId = spaceId;
        this.fileId = fileId;
        this.mediaType = mediaType;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        PlayMediaResult result = (PlayMediaResult) data;
        if (result == null || result.code == null) {
            onException("500", AppContextHolder.get().getContext().getString(R.string.dt_cspace_invalid_result_tip), null);
        } else {
            MediaPlayInfo info;
            if (NumberUtils.toLong(result.code, 0L) != 0L) {
                onException(String.valueOf(result.code), result.message, null);
                return;
            }
            info = new MediaPlayInfo();
            info.url = result.url;
            // The type comes from the reply, not from the mediaType field, and is parsed with
            // fallback 0.
            info.type = NumberUtils.toInt(result.mediaType, 0);
            this.callback.onDataReceived(info);
        }
    }

    @Override
    public final void onException(String error, String message, Throwable throwable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger.e("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.join("mCSpaceService.playMedia: spaceId: ", this.spaceId, ", fileId: ", this.fileId, ", mediaType: ", this.mediaType), error, message, throwable));
        this.callback.onException(error, message);
    }
}
