package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.RecommendRecordRspV2Object;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The recommended earlier lives of each conversation, kept for the run once the server gave them. */
public final class RecommendCache {
    private static final RecommendCache INSTANCE = new RecommendCache();

    public final Map<String, RecommendRecordRspV2Object> recordsById = new ConcurrentHashMap<String, RecommendRecordRspV2Object>();

    private RecommendCache() {
    }

    public static RecommendCache getInstance() {
        return INSTANCE;
    }
}
