/*
 * Turns the reply of the ACL list request into an AclList for the caller and records each outcome
 * in the unified RPC statistics under CSpaceAclService_listAcl. The only success path is a zero
 * code with aclData present. Every other outcome reaches callback.onException plus a failure
 * record: 7000 for bad replies and 7001 for transport errors.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.statistic.unify.CSpaceRPCUnifyStatistics;
import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$31 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public ConversationSpaceIdFetcher$31(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        AclListResultModel result = (AclListResultModel) obj;
        // A missing result or a missing code is an invalid reply: the caller gets 500 with the
        // localized invalid-result tip, and the failure is recorded with no server code.
        if (result != null && result.code != null) {
            if (NumberUtils.toLong(result.code, 0L) == 0) {
                // Even with code zero, an absent aclData body counts as the same invalid result,
                // so the caller never gets an empty list.
                if (result.aclData == null) {
                    this.callback.onException("500", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_result_tip));
                    CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceAclService_listAcl", "7000", null);
                    return;
                }
                this.callback.onDataReceived(AclList.fromModel(result.aclData));
                CSpaceRPCUnifyStatistics.getInstance().commitSuccess("CSpaceAclService_listAcl");
                return;
            }
            this.callback.onException(String.valueOf(result.code), result.message);
            // For a nonzero server code, the code is recorded with the failure so it can be told
            // apart from invalid replies.
            CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceAclService_listAcl", "7000", String.valueOf(result.code));
            return;
        }
        this.callback.onException("500", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_result_tip));
        CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceAclService_listAcl", "7000", null);
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.callback.onException(code, reason);
        CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceAclService_listAcl", "7001", code);
    }
}
