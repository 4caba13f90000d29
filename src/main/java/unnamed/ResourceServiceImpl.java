/*
 * Keeps ResourceObject records in an EncryptResourceStore behind a lazily created singleton. Reads
 * are direct pass-throughs to the store, except fetchResource, which runs on AsyncExecutor and
 * always delivers its result through onSuccess, null included. Bulk writes also run on
 * AsyncExecutor and, only when every record is stored, push each record's version to
 * ResourceCache.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.commons.KeyErrorEnum;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.alibaba.dingtalk.encryptlib.Callback;

import java.util.List;

/**
 * 资源记录表管理服务
 */
public class ResourceServiceImpl implements ResourceStore {
    private static volatile ResourceServiceImpl instance; // 全局单例
    /**
     * Package-private so ResourceListTask can read the store directly.
     */
    EncryptResourceStore resourceCache; // 缓存对象

    public static ResourceServiceImpl getInstance() {
        if (instance == null) {
            synchronized (ResourceServiceImpl.class) {
                if (instance == null) {
                    instance = new ResourceServiceImpl();
                }
            }
        }
        return instance;
    }

    private ResourceServiceImpl() {
        // The resource data source is registered before the store is created.
        ServiceRegistry.SingletonHolder.instance.registerDataSource("OpenEncryptResourceDatabase", ResourceDatabase.class);
        resourceCache = new EncryptResourceStore();
    }

    @Override
    public final ResourceObject getResource(final String resource) {
        return resourceCache.getResource(resource);
    }

    @Override
    public final ResourceObject getResourceByAppId(final String resource, final long appId) {
        return resourceCache.getResourceByAppId(resource, appId);
    }

    /**
     * 查询资源对象
     *
     * @param resource 唯一标识
     * @param callback 结果回调
     */
    public final void fetchResource(final String resource, final long appId,
            final Callback<ResourceObject> callback) {
        AsyncExecutor.getInstance().start(new Runnable() {
            @Override
            public final void run() {
                ResourceObject object = resourceCache.queryResource(resource, appId);
                // A missing record is reported as onSuccess(null), not as an error; KeyServiceImpl
                // relies on that to fall back to a name-only key request.
                callback.onSuccess(object);
            }
        });
    }

    /**
     * 插入或替换 resource
     *
     * @param objects  resource 对象集合
     * @param callback 结果回调
     */
    public final void bulkInsertResources(final List<ResourceObject> objects,
            final Callback<Void> callback) {
        AsyncExecutor.getInstance().start(new Runnable() {
            @Override
            public final void run() {
                boolean isSuccess = insertResources(objects);
                // A null callback means the result is dropped.
                if (callback != null) {
                    if (isSuccess) {
                        callback.onSuccess(null);
                    } else {
                        callback.onException(KeyErrorEnum.INTERNAL_EXCEPTION.getCodeString(),
                                "bulkInsert resource fail");
                    }
                }
            }
        });
    }

    private boolean insertResources(List<ResourceObject> objects) {
        // Returns false for a null list.
        boolean flag = false;
        if (objects != null) {
            int count = resourceCache.bulkInsert(objects);
            DebugLog.log("ResourceServiceImpl", "bulkInsert resource all : ",
                    String.valueOf(objects.size()), ", success : ", String.valueOf(count));
            // Versions are updated only after a full insert: with 3 records and a count of 2, no
            // version changes and the caller gets onException.
            if (count == objects.size()) {
                flag = true;
                for (ResourceObject object : objects) {
                    // Null entries are skipped for the version update.
                    if (object != null) {
                        ResourceCache.updateVersion(object.resource, object.version);
                        DebugLog.log("ResourceServiceImpl",
                                "ResourceCache bulkInsert success update version resource ",
                                object.resource, " version ", String.valueOf(object.version));
                    }
                }
            }
        }
        return flag;
    }
}
