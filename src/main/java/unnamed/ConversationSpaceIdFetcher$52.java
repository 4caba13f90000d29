package unnamed;

import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$52 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final DataCallback3 callback;

    public ConversationSpaceIdFetcher$52(ConversationSpaceIdFetcher conversationSpaceIdFetcher, DataCallback3 dataCallback3) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = dataCallback3;
    }

    /**
     * The result is cast to String and handed on unchecked, so a null passes through as data. Only
     * errors are logged, under getIndustryOperationUrl.
     */
    @Override
    public final void onLoadSuccess(Object obj) {
        String str = (String) obj;
        this.callback.onDataReceived(str);
    }

    @Override
    public final void onException(String str, String str2, Throwable th) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("getIndustryOperationUrl", str, str2, th));
        this.callback.onException(str, str2);
    }
}
