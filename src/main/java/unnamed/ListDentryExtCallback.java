/*
 * Handles the reply of a dentry ext listing and reports each outcome to the unified RPC
 * statistics. A null result or a non-zero code goes through onException and is also committed as
 * failure "7000". A success passes the result on and commits success. onException itself commits
 * "7001", so a failed reply records both.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.statistic.unify.CSpaceRPCUnifyStatistics;
import com.pnf.dex2jar8;

final class ListDentryExtCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;

    ListDentryExtCallback(ConversationSpaceIdFetcher client, AsyncCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        DentryExtResult result = (DentryExtResult) data;
        if (result == null) {
            onException("RESULT_NULL", "result is null", null);
            CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_listDentryExt", "7000", null);
        } else if (NumberUtils.toLong(result.code, 0L) != 0L) {
            onException(String.valueOf(result.code), result.message, null);
            CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_listDentryExt", "7000", String.valueOf(result.code));
        } else {
            this.callback.onDataReceived(result);
            CSpaceRPCUnifyStatistics.getInstance().commitSuccess("CSpaceService_listDentryExt");
        }
    }

    @Override
    public final void onException(String error, String message, Throwable throwable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger.e("CSpace", "SpaceRPC", ErrorFormatter.format("listDentryExt", error, message, throwable));
        // The cause's message is appended to what the caller sees; for example, "timeout" with
        // cause "reset" becomes "timeout caused by reset".
        if (throwable != null) {
            message = AppStringUtils.join(new String[]{message, " caused by ", throwable.getMessage()});
        }
        this.callback.onException(error, message);
        CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_listDentryExt", "7001", error);
    }
}
