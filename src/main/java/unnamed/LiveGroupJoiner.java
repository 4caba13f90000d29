package unnamed;

import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.wukong.Callback;

/**
 * Joins the audience of a live: subscribes to the live's message topic (its uuid) and marks the
 * shared player as joined. A viewer who is not a member of the live's group first gets a session
 * identity from the server; LiveJoinCallback joins once it arrives.
 */
public final class LiveGroupJoiner {
    private static final LiveGroupJoiner INSTANCE = new LiveGroupJoiner();
    String joinedCid;
    String joinedUuid;

    private LiveGroupJoiner() {
    }

    public static LiveGroupJoiner getInstance() {
        return INSTANCE;
    }

    public static void joinGroup(LiveGroupJoiner joiner, String cid, String uuid) {
        joiner.joinedCid = cid;
        joiner.joinedUuid = uuid;
        LivePlayerManager.getInstance().groupJoined = true;
        PowerMessageUtils.subscribe(AppContextHolder.getContext(), 0, uuid, null);
        LiveLogger.log(AppStringUtils.concat("[joinGroup] joined, cid=", cid, ", uuid=", uuid));
    }

    /** The uuid of the live joined last; null before any. */
    public String getJoinedUuid() {
        return joinedUuid;
    }

    /** Joins once the session identity is granted; a refusal is only logged. */
    public static final class LiveJoinCallback implements Callback<Object> {
        private final String cid;
        private final String uuid;

        public LiveJoinCallback(String cid, String uuid) {
            this.cid = cid;
            this.uuid = uuid;
        }

        @Override
        public void onSuccess(Object result) {
            joinGroup(getInstance(), cid, uuid);
        }

        @Override
        public void onProgress(Object result, int progress) {
        }

        @Override
        public void onException(String code, String reason) {
            LiveLogger.log(AppStringUtils.concat("[joinGroup] session refused, code=", code, ", reason=", reason));
        }
    }
}
