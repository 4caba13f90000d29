/*
 * Converts one page of a category search from the server into dentry models and hands them to
 * LocalDentrySearcher, which finishes the work and answers the callback. An incomplete reply or a
 * nonzero code makes the callback receive the value of ConversationSpaceIdFetcher.access$17800
 * instead. A transport failure delivers null. Neither path reports an error to the callback.
 * Failures are logged with the category, orgIds, offset and page size.
 */
package unnamed;

import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.List;

public final class SearchByCategoryCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final int offset;
    final int pageSize;
    final AsyncCallback callback;
    final String categoryType;
    final List orgIds;

    public SearchByCategoryCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher, int offset, int pageSize, AsyncCallback callback, String categoryType, List orgIds) {
        this.fetcher = conversationSpaceIdFetcher;
        this.offset = offset;
        this.pageSize = pageSize;
        this.callback = callback;
        this.categoryType = categoryType;
        this.orgIds = orgIds;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        SpaceResultModel result = (SpaceResultModel) objSource;
        PerfMonitor.record(MonitorPriority.High, "CSpace.RPC", "searchDentryByCategory");
        String valueOf;
        // Every link from the result to its dentries must be present and the code exactly 0; an
        // empty dentries list still passes.
        if (result == null || result.code == null || result.code.longValue() != 0 || result.value == null
                || result.value.page == null || result.value.page.dentries == null) {
            if (this.callback != null) {
                this.callback.onDataReceived(ConversationSpaceIdFetcher.access$17800(this.fetcher));
            }
            if (result == null) {
                logSearchByCategoryFailure("(result is null)", null, null);
                return;
            } else {
                logSearchByCategoryFailure(String.valueOf(result.code), result.reason, null);
                return;
            }
        }
        List arrayList = new ArrayList();
        for (SpaceDentry spaceDentry : result.value.page.dentries) {
            // A dentry's orgId is passed on as a decimal string, or as null when it is absent.
            if (spaceDentry.orgId != null) {
                valueOf = Long.toString(spaceDentry.orgId.longValue());
            } else {
                valueOf = null;
            }
            arrayList.add(DentryConverter.toDentryModel(spaceDentry, valueOf));
        }
        // Paging is passed as string cursors: offset 0 sends a null start, and any other offset is
        // sent as itself; the next cursor is offset plus pageSize, so offset 20 with pageSize 20
        // gives start "20" and next "40".
        LocalDentrySearcher.getInstance(AccountUtils.getCurrentAccount()).handleCategoryResult(null, null, this.offset == 0 ? null : Integer.toString(this.offset), Integer.toString(this.offset + this.pageSize), this.pageSize, arrayList, this.callback);
    }

    @Override
    public final void onException(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        if (this.callback != null) {
            // A transport error reaches the callback as null data, not as an error.
            this.callback.onDataReceived(null);
        }
        logSearchByCategoryFailure(errorCode, errorMsg, throwable);
    }

    private void logSearchByCategoryFailure(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        Logger4.logWithModule("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("searchDentryByCategory: categoryType: ",
                this.categoryType, ", orgIds: ", ConversationResultDispatcher.listToString(this.orgIds),
                ", offset: ", String.valueOf(this.offset), ", pageSize: ", String.valueOf(this.pageSize)), errorCode, errorMsg, throwable));
    }
}
