/*
 * Forwards the outcome of deleting a recent file to an optional callback and records it in RPC
 * statistics under CSpaceService_deleteRecentFile. Success passes the RecentFileListModel on and
 * commits a success. Failure forwards the code and reason, logs them with the throwable, and
 * commits a failure that carries the code.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.statistic.unify.CSpaceRPCUnifyStatistics;
import com.pnf.dex2jar8;

public final class DeleteRecentFileCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public DeleteRecentFileCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        RecentFileListModel recentFiles = (RecentFileListModel) objSource;
        // A null callback is allowed, and the result is then dropped.
        if (this.callback != null) {
            this.callback.onDataReceived(recentFiles);
        }
        // Statistics are committed even when the callback is null.
        CSpaceRPCUnifyStatistics.getInstance().commitSuccess("CSpaceService_deleteRecentFile");
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
        Logger4.logWithModule("CSpace", "SpaceRPC", ErrorFormatter.format("deleteRecentFile", code, reason, throwable));
        CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_deleteRecentFile", "7001", code);
    }
}
