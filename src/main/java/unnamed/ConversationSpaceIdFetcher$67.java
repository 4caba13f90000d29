/*
 * Listens for the result of a file-listing request. On success it records a high-priority
 * performance mark, then hands the raw SpaceResultModel, together with the spaceId, loadMoreId,
 * query type and callback, to a ConversationSpaceIdFetcher helper for parsing. On failure it
 * reports to the caller when one is set, and it writes a log line with the full request parameters
 * in every case.
 */
package unnamed;

import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$67 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final String spaceId;
    final String loadMoreId;
    final FileQuery query;
    final AsyncCallback callback;
    final String folderId;
    /**
     * folderId, sortType and categoryType are not passed to the parsing helper; they are used only
     * in the failure log.
     */
    final int sortType;
    final String categoryType;

    public ConversationSpaceIdFetcher$67(ConversationSpaceIdFetcher conversationSpaceIdFetcher, String str, String str2, FileQuery fileQuery, AsyncCallback dataCallback3, String str3, int i, String str4) {
        this.fetcher = conversationSpaceIdFetcher;
        this.spaceId = str;
        this.loadMoreId = str2;
        this.query = fileQuery;
        this.callback = dataCallback3;
        this.folderId = str3;
        this.sortType = i;
        this.categoryType = str4;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        PerfMonitor.record(MonitorPriority.High, "CSpace.RPC", "listFiles");
        // A null is passed between spaceId and loadMoreId. The callback is handed over here
        // without the null check that onException makes.
        ConversationSpaceIdFetcher.access$17900(this.fetcher, (SpaceResultModel) obj, this.spaceId, null, this.loadMoreId, this.query.queryType, this.callback);
    }

    @Override
    public final void onException(String str, String str2, Throwable th) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // A null callback is allowed on this path, and the log line below is written either way.
        if (this.callback != null) {
            this.callback.onException(str, str2);
        }
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("listFiles: spaceId: ", this.spaceId, ", folderId: ", this.folderId, ", sortType: ", String.valueOf(this.sortType), ", loadMoreId: ", this.loadMoreId, ", categoryType: ", this.categoryType), str, str2, th));
    }
}
