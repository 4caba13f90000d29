/*
 * Builds the member list of one access-control type for a space folder from a listAcl reply and
 * hands it to the callback. onLoadSuccess checks the reply in stages: missing, nonzero code, empty
 * list. Only a full reply has its entries walked; those whose type matches are kept and their
 * roles merged into one AclMembersModel. Failures go through logListAclFailure, which logs with
 * spaceId, folderId and type. The callback must be non-null.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.statistic.unify.CSpaceRPCUnifyStatistics;
import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.List;

public final class ListAclCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;
    final long type;
    final String spaceId;
    final String folderId;

    public ListAclCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback, long type, String spaceId, String folderId) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
        this.type = type;
        this.spaceId = spaceId;
        this.folderId = folderId;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        AclListResult result = (AclListResult) objSource;
        // A missing result or code is reported as 2012 with the message data error, before any
        // parsing of the code.
        if (result == null || result.code == null) {
            this.callback.onException("2012", "data error");
            logListAclFailure("(result is null)", null, null);
            CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceAclService_listAcl", "7000", null);
        } else if (NumberUtils.toLong(result.code, 0L) != 0L) {
            this.callback.onException(String.valueOf(NumberUtils.toLong(result.code, 0L)), result.reason);
            logListAclFailure(String.valueOf(result.code), result.reason, null);
            CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceAclService_listAcl", "7000", String.valueOf(result.code));
        } else if (result.value == null || result.value.size() == 0) {
            this.callback.onDataReceived(null);
            logListAclFailure(String.valueOf(result.code), "result value is null or empty", null);
            CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceAclService_listAcl", "7000", null);
        } else {
            AclMembersModel membersModel = new AclMembersModel();
            List arrayList = new ArrayList();
            for (AclEntry aclEntry : result.value) {
                if (aclEntry != null) {
                    boolean sameType;
                    boolean includedSubType;
                    // An entry with no typeInfo reads as type 0, so it is kept only when type 0
                    // was requested.
                    if (aclEntry.typeInfo == null || NumberUtils.toLong(aclEntry.typeInfo.value, 0L) != this.type) {
                        sameType = false;
                    } else {
                        sameType = true;
                    }
                    long entryType;
                    if (aclEntry.typeInfo != null) {
                        entryType = NumberUtils.toLong(aclEntry.typeInfo.value, 0L);
                    } else {
                        entryType = 0L;
                    }
                    // entries of type 1004 also count when type 1003 is requested
                    if (this.type == 1003L && entryType == 1004L) {
                        includedSubType = true;
                    } else {
                        includedSubType = false;
                    }
                    if (!sameType && !includedSubType) {
                        continue;
                    }
                    // aclId comes only from a directly matching, non-inherited entry, and the last
                    // such entry wins; detail is overwritten by every kept entry.
                    if (!NumberUtils.toBoolean(aclEntry.inherited, false) && !includedSubType) {
                        membersModel.aclId = NumberUtils.toLong(aclEntry.aclId, 0L);
                    }
                    membersModel.detail = aclEntry.detail;
                    if (aclEntry.roles != null && aclEntry.roles.size() > 0) {
                        // Each kept entry's roles are converted with its inherited flag, sub-type
                        // flag, actual type and level, so members from 1004 entries stay
                        // distinguishable inside a 1003 result.
                        arrayList.addAll(AclMember.fromRoles(aclEntry.roles, NumberUtils.toBoolean(aclEntry.inherited, false),
                                includedSubType, entryType, NumberUtils.toInt(aclEntry.level, 0)));
                    }
                }
            }
            membersModel.members = arrayList;
            // The model keeps the requested type even when it includes 1004 entries.
            membersModel.type = this.type;
            this.callback.onDataReceived(membersModel);
            CSpaceRPCUnifyStatistics.getInstance().commitSuccess("CSpaceAclService_listAcl");
        }
    }

    @Override
    public final void onException(String errorCode, String errorMsg, Throwable throwable) {
        this.callback.onException(errorCode, errorMsg);
        logListAclFailure(errorCode, errorMsg, throwable);
    }

    private void logListAclFailure(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        Logger4.logWithModule("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("listAclMembers: spaceId: ", this.spaceId,
                ", folderId: ", this.folderId, ", type: ", String.valueOf(this.type)), errorCode, errorMsg, throwable));
        CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceAclService_listAcl", "7001", errorCode);
    }
}
