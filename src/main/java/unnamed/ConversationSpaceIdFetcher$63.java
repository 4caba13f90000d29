/*
 * Extracts the temporary space id from a space query reply and gives it to the caller as a decimal
 * string. Any null along data.spaceResult.spaces, an empty list or a null first entry yields 500
 * "data error". Transport errors are logged under getTempSpace before being forwarded.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$63 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public ConversationSpaceIdFetcher$63(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        String valueOf;
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        SpaceResultModel result = (SpaceResultModel) obj;
        // the temp space id is taken from the first space entry
        if (result != null && result.data != null && result.data.spaceResult != null && result.data.spaceResult.spaces != null && !result.data.spaceResult.spaces.isEmpty() && result.data.spaceResult.spaces.get(0) != null) {
            // The entry's spaceId is converted to long with a default of 0 and then turned into a
            // string, so a spaceId of 12345 is delivered as "12345".
            long spaceId = NumberUtils.toLong(result.data.spaceResult.spaces.get(0).spaceId, 0L);
            AsyncCallback callback = this.callback;
            valueOf = String.valueOf(spaceId);
            callback.onDataReceived(valueOf);
        } else {
            // This branch only reports to the caller; unlike onException, it writes no log line.
            this.callback.onException("500", "data error");
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("getTempSpace", code, reason, th));
        this.callback.onException(code, reason);
    }
}
