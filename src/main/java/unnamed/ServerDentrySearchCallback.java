/*
 * Runs a server-side dentry search and falls back to LocalDentrySearcher, with the same keyword,
 * spaceIds, paging, orgId and searchType, whenever the server gives nothing usable. A null result,
 * a missing or nonzero code, an empty page or a transport exception each log the failure, start
 * the local search, which then answers the callback, and commit a statistics failure. Only a
 * non-empty page is converted to DentryModels and delivered directly, with a success committed.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.alibaba.dingtalk.cspace.statistic.unify.CSpaceRPCUnifyStatistics;
import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.List;

public final class ServerDentrySearchCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final String keyword;
    final List spaceIds;
    final int offset;
    final int pageSize;
    final long orgId;
    final int searchType;
    final AsyncCallback callback;

    public ServerDentrySearchCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher, String keyword, List spaceIds, int offset,
                          int pageSize, long orgId, int searchType, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.keyword = keyword;
        this.spaceIds = spaceIds;
        this.offset = offset;
        this.pageSize = pageSize;
        this.orgId = orgId;
        this.searchType = searchType;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        SpaceResultModel result = (SpaceResultModel) objSource;
        PerfMonitor.record(MonitorPriority.High, "CSpace.RPC", "search");
        // The three bad-reply branches differ only in the logged reason and the code they commit
        // to statistics.
        if (result == null) {
            logSearchFailure("(result is null)", "search from server result is null", null);
            LocalDentrySearcher.getInstance(AccountUtils.getCurrentAccount()).search(this.keyword, this.spaceIds, this.offset, this.pageSize, this.orgId, this.searchType, this.callback);
            CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_search", "7000", null);
        } else if (result.code == null || result.code.longValue() != 0) {
            logSearchFailure(String.valueOf(result.code),
                    result.reason, null);
            LocalDentrySearcher.getInstance(AccountUtils.getCurrentAccount()).search(this.keyword, this.spaceIds, this.offset, this.pageSize,
                    this.orgId, this.searchType, this.callback);
            CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_search", "7000", result.code != null ?
                    String.valueOf(result.code) : null);
        } else if (result.value == null || result.value.page == null
                || result.value.page.dentries == null || result.value.page.dentries.isEmpty()) {
            logSearchFailure(String.valueOf(result.code),
                    "search from server result is empty", null);
            LocalDentrySearcher.getInstance(AccountUtils.getCurrentAccount()).search(this.keyword, this.spaceIds, this.offset, this.pageSize,
                    this.orgId, this.searchType, this.callback);
            CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_search", "7000", null);
        } else {
            List arrayList = new ArrayList();
            for (SpaceDentry spaceDentry : result.value.page.dentries) {
                // The entry keeps its organisation (0 when it has none).
                DentryModel model = ConversationSpaceIdFetcher.toModel(spaceDentry);
                // Each entry whose spaceType reads as 5 requests a SpaceManager refresh of its
                // space with argument 6 while the list is built, once per such entry, so a space
                // that appears twice is refreshed twice.
                if (NumberUtils.toInt(spaceDentry.spaceType, 0) == 5) {
                    SpaceManager.getInstance().refreshSpace(model.getSpaceId(), null, 6);
                }
                arrayList.add(model);
            }
            // A success is committed even with a null callback; on the fallback paths the callback
            // goes to the local search without a check.
            if (this.callback != null) {
                this.callback.onDataReceived(arrayList);
            }
            CSpaceRPCUnifyStatistics.getInstance().commitSuccess("CSpaceService_search");
        }
    }

    @Override
    public final void onException(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        LocalDentrySearcher.getInstance(AccountUtils.getCurrentAccount()).search(this.keyword, this.spaceIds, this.offset,
                this.pageSize, this.orgId, this.searchType,
                this.callback);
        logSearchFailure(errorCode, errorMsg, throwable);
        // Transport failures commit code 7001 with the raw errorCode, whereas bad replies commit
        // 7000.
        CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_search", "7001", errorCode);
    }

    private void logSearchFailure(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        Logger4.logWithModule("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("searchDentry: keyword: ", this.keyword,
                ", searchType: ", String.valueOf(this.searchType), ", orgId: ",
                String.valueOf(this.orgId), ", spaceIds: ",
                ConversationResultDispatcher.listToString(this.spaceIds), ", offset: ",
                String.valueOf(this.offset), ", pageSize: ", String.valueOf(this.pageSize)), errorCode, errorMsg, throwable));
    }
}
