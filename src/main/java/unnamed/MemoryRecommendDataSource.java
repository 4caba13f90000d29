package unnamed;

import com.alibaba.android.dingtalkim.models.ChatRecommendObject;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar4;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * description: 对应的缓存接口实现
 * save data structure and fetch, data library obtained from the database.
 */
public final class MemoryRecommendDataSource implements TypedDataSource<ChatRecommendObject> {
    /**
     * Shared between load callbacks and the insert, remove and clear calls. Each single call on
     * the set is locked; load hands callers a copy taken under the set's lock.
     */
    final Set<ChatRecommendObject> cache = Collections.synchronizedSet(new HashSet<ChatRecommendObject>());
    /**
     * cache database data source
     */
    private final TypedDataSource<ChatRecommendObject> dbSource = new DbRecommendDataSource();

    @Override
    public final void load(final Callback<Collection<ChatRecommendObject>> callback) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // A copy of a non-empty cache is returned, without reading the database. An empty cache
        // sends every load to the database again.
        if (!CollectionUtils.isEmpty(cache)) {
            callback.onSuccess(snapshot());
        } else {
            dbSource.load(new Callback<Collection<ChatRecommendObject>>() {

                @Override
                public final void onProgress(Collection<ChatRecommendObject> data, int progress) {
                    callback.onProgress(data, progress);
                }

                @Override
                public final void onSuccess(Collection<ChatRecommendObject> data) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    // The database result replaces the cache rather than merging into it. A null
                    // result leaves the cache empty, and the caller still gets onSuccess.
                    cache.clear();
                    if (data != null) {
                        cache.addAll(data);
                    } else {
                        ChatLogger.log("MemoryDataSourceImpl", "oops! db return data is null");
                    }
                    callback.onSuccess(snapshot());
                }

                @Override
                public final void onException(String code, String reason) {
                    callback.onException(code, reason);
                }
            });
        }
    }

    @Override
    public final int insert(Collection<ChatRecommendObject> data) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        int result = 0;
        // Null or empty input returns 0 and never reaches the database.
        if (CollectionUtils.isEmpty(data)) {
            ChatLogger.log("MemoryDataSourceImpl", "memory insert, data is null.");
        } else {
            // The database is written first. The cache grows only on a positive count, so it never
            // holds rows the database rejected.
            result = dbSource.insert(data);
            if (result <= 0) {
                ChatLogger.log("MemoryDataSourceImpl", AppStringUtils.concat("memory insert() ,db insert fail: ", String.valueOf(result)));
            } else {
                cache.addAll(data);
            }
        }
        return result;
    }

    @Override
    public final int remove(Collection<ChatRecommendObject> data) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Same rule as insert: the cache changes only when the database reports a positive count.
        int result = dbSource.remove(data);
        if (result > 0) {
            cache.removeAll(data);
        }
        return result;
    }

    @Override
    public final int clear() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        int result = dbSource.clear();
        if (result > 0) {
            cache.clear();
        }
        return result;
    }

    private Collection<ChatRecommendObject> snapshot() {
        synchronized (cache) {
            return new HashSet<ChatRecommendObject>(cache);
        }
    }
}
