/*
 * Keeps one lazily built data source per string key. registerDataSource maps a key to a class, and
 * getDataSource creates an instance of that class on the first request and caches it in
 * dataSources. The dataSources map also serves as the lock for both instance creation and userId
 * updates. Because of that lock, at most one instance is ever stored for a key, even when lookups
 * run concurrently.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.pnf.dex2jar3;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DataSourceManager {
    public String userId;
    /**
     * Maps each key to the class that getDataSource instantiates; when a key has no entry,
     * getDataSource logs an error and returns null.
     */
    public HashMap<String, Class<?>> dataSourceClasses;
    public final ConcurrentHashMap<String, AbsDataSource> dataSources;

    public static final class SingletonHolder {
        public static DataSourceManager instance;

        static {
            instance = new DataSourceManager();
        }

        private SingletonHolder() {}
    }

    /**
     * Registering the same key again replaces the class, but any instance already cached under
     * that key stays in use.
     */
    public final void registerDataSource(String type, Class paramClass) {
        this.dataSourceClasses.put(type, paramClass);
    }

    public DataSourceManager() { this.dataSources = new ConcurrentHashMap<String, AbsDataSource>(); this.dataSourceClasses = new HashMap<String, Class<?>>(); }

    public final void setUserId(String uuid) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // TextUtils.equals treats two nulls as equal, so setting null over null does nothing. The
        // assignment takes the dataSources lock so it cannot interleave with an instance being
        // created.
        if (!TextUtils.equals(this.userId, uuid))
            synchronized (this.dataSources) {
                this.userId = uuid;
            }
    }

    public final AbsDataSource getDataSource(String dataSourceKey) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Lock-free fast path: the ConcurrentHashMap lets an already cached source be returned
        // without taking the lock.
        AbsDataSource dataSource = this.dataSources.get(dataSourceKey);
        if (dataSource == null) {
            synchronized (this.dataSources) {
                // Checked again under the lock because another thread may have created and stored
                // the source between the first read and acquiring the lock.
                dataSource = this.dataSources.get(dataSourceKey);
                if (dataSource != null)
                    return dataSource;
                Class<?> dataSouceClazz = (Class)this.dataSourceClasses.get(dataSourceKey);
                if (dataSouceClazz == null)
                    Log.e("DataSourceFactory", "Configuration Error in sDataSourceHandlerMap");
                else {
                    try {
                        // newInstance needs an accessible no-argument constructor. On any failure
                        // the stack trace is printed and dataSource stays null, so nothing is
                        // cached and the next call tries again.
                        dataSource = (AbsDataSource)dataSouceClazz.newInstance();
                        this.dataSources.put(dataSourceKey, dataSource);
                    }
                    catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            }
        }
        return dataSource;
    }
}
