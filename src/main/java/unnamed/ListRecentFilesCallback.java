package unnamed;

import com.alibaba.dingtalk.cspace.statistic.unify.CSpaceRPCUnifyStatistics;
import com.pnf.dex2jar8;

/**
 * Forwards the recent-file list unchecked, so even a null reply is counted as a success. Errors
 * reach the caller first, then are logged and counted as 7001 with the server code.
 */
public final class ListRecentFilesCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public ListRecentFilesCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        RecentFileListModel recentFiles = (RecentFileListModel) objSource;
        if (this.callback != null) {
            this.callback.onDataReceived(recentFiles);
        }
        CSpaceRPCUnifyStatistics.getInstance().commitSuccess("CSpaceService_listRecentFile");
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
        Logger4.logWithModule("CSpace", "SpaceRPC", ErrorFormatter.format("listRecentFiles", code, reason, throwable));
        CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_listRecentFile", "7001", code);
    }
}
