/*
 * Receives the reply to an add-ACL-members request. On a zero code it hands the caller an
 * AclMemberResult built from the members list and targetId. Otherwise it forwards the error code
 * and message and writes a log line. The member ids, member type, group id and org id are kept
 * only to describe the request in that log line.
 */
package unnamed;

import com.pnf.dex2jar8;

import java.util.List;

final class ConversationSpaceIdFetcher$34 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;
    final List members;
    final long targetId;
    final List memberIds;
    final int memberType;
    final long groupId;
    final long orgId;

    ConversationSpaceIdFetcher$34(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback, List members, long targetId, List memberIds, int memberType, long groupId, long orgId) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
        this.members = members;
        this.targetId = targetId;
        this.memberIds = memberIds;
        this.memberType = memberType;
        this.groupId = groupId;
        this.orgId = orgId;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        AclMemberAddResultModel result = (AclMemberAddResultModel) obj;
        if (result != null && result.code != null) {
            if (NumberUtils.toLong(result.code, 0L) == 0) {
                // The two false flags and the trailing 0 are fixed, so the result depends only on
                // the members and targetId captured at construction.
                this.callback.onDataReceived(AclMemberResult.create(this.members, false, false, this.targetId, 0));
                return;
            }
            this.callback.onException(String.valueOf(result.code), result.message);
            logError(String.valueOf(result.code), result.message, null);
            return;
        }
        // A null reply or a null code reaches the caller as 500 "data error", and the log records
        // "(result is null)" in place of a code.
        this.callback.onException("500", "data error");
        logError("(result is null)", null, null);
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        // Each failure path notifies the caller first and logs afterwards.
        this.callback.onException(code, reason);
        logError(code, reason, th);
    }

    /**
     * Builds one log entry labelled addAclMembers with the joined member ids, member type, group
     * id and org id, followed by the code, reason and throwable.
     */
    private void logError(String code, String reason, Throwable th) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("addAclMembers: memberIds: ", ConversationResultDispatcher.joinIds(this.memberIds), ", memberType: ", String.valueOf(this.memberType), ", groupId: ", String.valueOf(this.groupId), ", orgId: ", String.valueOf(this.orgId)), code, reason, th));
    }
}
