package unnamed;

import com.alibaba.dingtalk.cspace.idl.service.CSpaceAclService;
import com.alibaba.dingtalk.cspace.idl.service.CSpaceService;
import com.alibaba.dingtalk.cspace.statistic.unify.CSpaceRPCUnifyStatistics;

/**
 * The cloud-space requests to the app's back end (its IDL services): each answer or failure goes
 * to the caller's callback, and each call is counted in the RPC statistics.
 */
public final class ConversationSpaceIdFetcher {
    private static final ConversationSpaceIdFetcher INSTANCE = new ConversationSpaceIdFetcher();

    private ConversationSpaceIdFetcher() {
    }

    public static ConversationSpaceIdFetcher getInstance() {
        return INSTANCE;
    }

    /** The app's string of that resource id. */
    public static String getString(int resId) {
        return AppContextHolder.getInstance().getContext().getString(resId);
    }

    /** Turns the folder's confidential mode on or off; the callback hears the folder's access group id. */
    public void setSafeMode(final String spaceId, final String folderId, long aclGroupId, boolean enabled,
                            final DataCallback3<Long> callback) {
        ServiceLocator3.getService(CSpaceAclService.class).setSafeMode(NumberUtils.parseLong(spaceId, 0L),
                NumberUtils.parseLong(folderId, 0L), aclGroupId, enabled, new LoadListener<Long>() {
                    @Override
                    public void onLoadSuccess(Long result) {
                        if (callback != null) {
                            callback.onDataReceived(result);
                        }
                        CSpaceRPCUnifyStatistics.getInstance().commitSuccess("CSpaceAclService_setSafeMode");
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        if (callback != null) {
                            callback.onException(code, reason);
                        }
                        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(StringUtils2.concat("SpaceRPC.setSafeMode",
                                ", spaceId: ", spaceId, ", folderId: ", folderId), code, reason, cause));
                        CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceAclService_setSafeMode", "7001", code);
                    }
                });
    }

    /** The id of the conversation's file space (made on first use); the callback hears it. */
    public void fetchSpaceId(final String conversationId, final int conversationType, final DataCallback3<Long> callback) {
        ServiceLocator3.getService(CSpaceService.class).generateConversationSpaceId(conversationId, conversationType,
                new LoadListener<Long>() {
                    @Override
                    public void onLoadSuccess(Long result) {
                        if (callback != null) {
                            callback.onDataReceived(result);
                        }
                        CSpaceRPCUnifyStatistics.getInstance().commitSuccess("CSpaceService_generateConversationSpaceId");
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        if (callback != null) {
                            callback.onException(code, reason);
                        }
                        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(StringUtils2.concat("SpaceRPC.generateConversationSpaceId",
                                ", cid: ", conversationId, ", type: ", String.valueOf(conversationType)), code, reason, cause));
                        CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_generateConversationSpaceId", "7001", code);
                    }
                });
    }
}
