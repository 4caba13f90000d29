package unnamed;

import com.alibaba.android.dingtalkim.datasource.local.DataCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The cache data source implementation
 */
public final class CachedDataSource implements DataSource {
    private final DataSource persistentSource;
    private final MemoryCache<DataEntity> memoryCache;

    /**
     * Custom constructor
     *
     * @param memoryMaxSizeCount the max memory cache storage
     * @param persistentDataSource the data source
     */
    public CachedDataSource(int memoryMaxSizeCount, DataSource persistentDataSource) {
        this.persistentSource = persistentDataSource;

        // create the memory structure
        if (memoryMaxSizeCount <= 0) {
            // A size of zero or less falls back to 100 entries, because LruCache rejects a
            // non-positive max size.
            memoryMaxSizeCount = 100;
        }
        this.memoryCache = new MemoryCache<DataEntity>(memoryMaxSizeCount);
    }

    @Override
    public final Collection<DataEntity> getAll() {
        // Returns a copy, so callers can change the result without touching the cache.
        return new ArrayList<DataEntity>(memoryCache.values);
    }

    @Override
    public final Collection<DataEntity> query2(Map<String, Object> queryMap, DataCondition condition) {
        // define the return values
        List<DataEntity> result = new ArrayList<DataEntity>();

        // cache to memory
        if (null != persistentSource) {
            Collection<DataEntity> dbData = persistentSource.query2(queryMap, condition);
            cacheAll(dbData);

            result.clear();
            result.addAll(dbData);
        } // end if

        return result;
    }

    @Override
    public final int insert2(Collection<DataEntity> datas) {
        int resultCount = 0;
        if (null != datas && null != persistentSource) {
            resultCount = persistentSource.insert2(datas);
            // ensure the db save success
            if (resultCount > 0) {
                for (DataEntity data : datas) {
                    if (null == data) {
                        continue;
                    } // end if

                    // put to cache
                    memoryCache.put(data);
                } // end for
            } // end if
        } // end if
        return resultCount;
    }

    @Override
    public final int clear() {
        // clear the memory
        int memorySize = memoryCache.cache.size();
        memoryCache.cache.evictAll();
        memoryCache.values.clear();

        return memorySize;
    }

    /**
     * cache all collections
     *
     * @param dbData the data collection
     */
    private void cacheAll(Collection<? extends DataEntity> dbData) {
        if (null != dbData) {
            boolean isUpdate = false;
            for (DataEntity data : dbData) {
                if (null == data) {
                    continue;
                } // end if
                isUpdate = true;

                // cache it
                memoryCache.put(data);
            } // end for

            // values is rebuilt from the LRU snapshot, so it drops evicted entries and follows the
            // LRU's access order.
            if (isUpdate) {
                // replace
                MemoryCache<DataEntity> memoryCache = this.memoryCache;
                memoryCache.values.clear();
                memoryCache.values.addAll(memoryCache.cache.snapshot().values());
            }
        } // end if
    }
}
