/*
 * Keeps one CirclePostDataSource per biz type in a process-wide singleton and creates it on first
 * request. Every named getter funnels into getRepository, so all names for a biz type yield the
 * same source. FeedScoreService wraps that source and forwards balance and user director loads to
 * it.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.IGUserDirectorObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry to the circle's back-end calls: one data source per biz type, under each of the names
 * its callers use.
 */
public final class CircleApiManager {
    private static final CircleApiManager INSTANCE = new CircleApiManager();
    /**
     * Touched only inside the synchronized getRepository, so concurrent callers asking for the
     * same biz type never create two sources.
     */
    private final Map<Integer, CirclePostDataSource> dataSources = new HashMap<>();

    public static CircleApiManager getInstance() {
        return INSTANCE;
    }

    /** The data source of the biz type, made on first use. */
    public synchronized CirclePostDataSource getRepository(int bizType) {
        CirclePostDataSource source = dataSources.get(bizType);
        if (source == null) {
            source = new CirclePostDataSource(bizType);
            dataSources.put(bizType, source);
        }
        return source;
    }

    public CirclePostDataSource getPostRepository(int bizType) {
        return getRepository(bizType);
    }

    public CirclePostDataSource getPostService(int bizType) {
        return getRepository(bizType);
    }

    public CirclePostDataSource getPostApi(int bizType) {
        return getRepository(bizType);
    }

    public CirclePostDataSource getService(int bizType) {
        return getRepository(bizType);
    }

    public CirclePostDataSource getRequester(int bizType) {
        return getRepository(bizType);
    }

    public FeedScoreService getFeedScoreService(int bizType) {
        // Each call makes a new wrapper, but wrappers for one biz type all share the cached
        // source.
        return new FeedScoreService(getRepository(bizType));
    }

    /** The organisation settings a post depends on. */
    public static final class FeedScoreService {
        final CirclePostDataSource source;

        FeedScoreService(CirclePostDataSource source) {
            this.source = source;
        }

        public void getEssenceBalance(long orgId, final AsyncCallback<Integer> callback) {
            // The balance comes from the source's loadUnreadCount, with orgId and callback passed
            // through unchanged.
            source.loadUnreadCount(orgId, callback);
        }

        public void loadUserDirector(AsyncCallback<IGUserDirectorObject> callback) {
            source.loadUserDirector(callback);
        }
    }
}
