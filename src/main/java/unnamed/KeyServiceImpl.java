/*
 * Serves encryption and decryption key objects from a KeyCache. When a cached key is missing, or
 * lacks its edk or dk, it asks for the key through a KeyReqContext queued on KeyReqTaskManager.
 * The synchronous getters return whatever the cache holds and queue a non-urgent request with no
 * callback. fetchKey reads on AsyncExecutor and queues an urgent request whose callback receives
 * the matching key version. Each request first looks up the ResourceObject through the shared
 * ResourceServiceImpl, and the kind of context built depends on that lookup and on which half of
 * the key is missing.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.encryptkey.commons.KeyErrorEnum;
import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.alibaba.dingtalk.encryptlib.Callback;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 密钥服务，单例。
 */
public class KeyServiceImpl implements KeyStore {
    /**
     * Shared by every getter and writer; assigned once in the private constructor.
     */
    private KeyCache keyCache;
    private static volatile KeyServiceImpl instance;
    private ResourceServiceImpl resourceService;

    /**
     * 禁止外部new
     */
    private KeyServiceImpl() {
        // The key data source is registered before KeyCache is created.
        ServiceRegistry.SingletonHolder.instance.registerDataSource("OpenEncryptKeyDatabase", KeyDatabase.class);
        keyCache = new KeyCache();
        resourceService = ResourceServiceImpl.getInstance();
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads that both saw null
     * from each building one.
     */
    public static KeyStore getInstance() {
        if (instance == null) {
            synchronized (KeyServiceImpl.class) {
                if (instance == null) {
                    instance = new KeyServiceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 从缓存读取加密密钥，密钥不完整时发起密钥请求。
     * @param resource 资源名称
     * @param appid 进行加密数据传输目标的appid
     * @return 缓存中的key，可能为null
     */
    @Override
    public final KeyObject getKey(final String resource, final long appid) {
        // 读取缓存中的加密密钥。
        KeyObject object = keyCache.getEncryptKeyObject(resource, appid);
        DebugLog.log("KeyServiceImpl", " getEncryptKeyObjectFromCache object ", object == null ? "null" : object.toString());
        // The object is returned at once even when it is null or incomplete; the request below
        // only fills the cache for a later read.
        boolean integrity = isKeyValid(object);
        if (!integrity) {
            // Version 0 and a null callback, so the request is queued as non-urgent and its result
            // is not reported to this caller.
            requestKey(resource, appid, 0, object, null);
        }
        return object;
    }

    /**
     * 从缓存读取指定版本的解密密钥，密钥不完整时发起密钥请求。
     * @param resource 资源名称
     * @return 缓存中的key，可能为null
     */
    @Override
    public final KeyObject getKeyByType(final String resource, final long appid, final int keyVersion) {
        // Same flow as getKey, but reads the decrypt-side entry for keyVersion and requests that
        // same version.
        KeyObject object = keyCache.getDecryptKeyObject(resource, appid, keyVersion);
        DebugLog.log("KeyServiceImpl", " getDecryptKeyObjectFromCache object ", object == null ? "null" : object.toString());
        boolean integrity = isKeyValid(object);
        if (!integrity) {
            requestKey(resource, appid, keyVersion, object, null);
        }
        return object;
    }

    /**
     * 异步获取指定版本的密钥
     * @param resource 资源名称
     * @param appid 进行加密数据传输目标的appid
     * @param keyVersion keyVersion
     * @param callback 请求密钥结果
     */
    @Override
    public final void fetchKey(final String resource, final long appid, final int keyVersion, final Callback<KeyObject> callback) {
        // callback is used without a null check, so it must be non-null; it gets the cached key
        // directly when complete, otherwise the outcome of an urgent request.
        AsyncExecutor.getInstance().start(new Runnable() {
            @Override
            public final void run() {
                KeyObject object = keyCache.loadKeyObject(resource, appid, keyVersion);
                // 如果密钥不可用，发起密钥获取。
                boolean integrity = isKeyValid(object);
                if (integrity) {
                    callback.onSuccess(object);
                } else {
                    requestKey(resource, appid, keyVersion, object, callback);
                }
            }
        });
    }

    @Override
    public final void fetchKeys(final String resource, final long appid, final int size,
            final Callback<List<KeyObject>> callback) {
        AsyncExecutor.getInstance().start(new Runnable() {
            @Override
            public final void run() {
                // size is passed straight to the cache and the returned list is handed over as is,
                // with no count check here.
                List<KeyObject> list = keyCache.loadKeyObjects(resource, appid, size);
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * 批量插入key
     *
     * @param keys     key列表
     * @param callback 结果回调
     */
    @Override
    public final void saveKeys(final List<KeyObject> keys, final Callback<Void> callback) {
        // A null list schedules nothing.
        if (keys != null) {
            AsyncExecutor.getInstance().start(new Runnable() {
                @Override
                public final void run() {
                    int count = keyCache.bulkInsert(keys);
                    // Success means every key was inserted, e.g. 3 keys with a count of 3; a count
                    // of 2 marks failure.
                    boolean isSuccess = keys.size() == NumberUtils.toInt(Integer.valueOf(count), 0);
                    // 结果不回调给调用方
                    Callback<Void> resultCallback = null;
                    if (resultCallback != null) {
                        if (isSuccess) {
                            resultCallback.onSuccess(null);
                        } else {
                            resultCallback.onException(KeyErrorEnum.INTERNAL_EXCEPTION.getCodeString(),
                                    "bulkInsert keys fail");
                        }
                    }
                }
            });
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a key whose edk or dk is null or ""
     * counts as incomplete.
     */
    private static boolean isKeyValid(KeyObject object) {
        return object != null && !TextUtils.isEmpty(object.getEdk())
                && !TextUtils.isEmpty(object.getDk());
    }

    /**
     * 插入或替换 key
     *
     * @param keyObject key对象，数据库model
     * @param callback  结果回调
     */
    @Override
    public final void saveKey(final KeyObject keyObject, final Callback<Void> callback) {
        // A null key schedules nothing.
        if (keyObject != null) {
            AsyncExecutor.getInstance().start(new Runnable() {
                @Override
                public final void run() {
                    // Wrapped in a one-element list for KeyCache.update; success means exactly one
                    // row was updated.
                    List<KeyObject> updateList = Collections.singletonList(keyObject);
                    int count = keyCache.update(updateList);
                    boolean isSuccess = 1 == count;
                    // 结果不回调给调用方
                    Callback<Void> resultCallback = null;
                    if (resultCallback != null) {
                        if (isSuccess) {
                            resultCallback.onSuccess(null);
                        } else {
                            resultCallback.onException(KeyErrorEnum.INTERNAL_EXCEPTION.getCodeString(), "update keys fail");
                        }
                    }
                }
            });
        }
    }

    // 发起key的请求。
    private void requestKey(final String resource, final long appid, final int keyVersion,
            final KeyObject object, final Callback<KeyObject> callback) {
        // 包装callback，从返回的密钥列表中取出指定版本的密钥。
        final KeyReqCallbackAdapter fCallback = callback == null ? null : new KeyReqCallbackAdapter() {
            // Picks the first non-null key whose version equals the requested keyVersion and
            // reports it only if it passes isKeyValid; an empty list, no version match or a key
            // still missing edk or dk all end in onException with INTERNAL_EXCEPTION.
            @Override
            public final void onKeysReceived(List<KeyObject> list) {
                KeyObject keyObject = null;
                if (!CollectionUtils.isEmpty((Collection) list)) {
                    for (KeyObject key : list) {
                        if (key != null && key.getKeyVersion() == keyVersion) {
                            keyObject = key;
                            break;
                        }
                    }
                }
                if (isKeyValid(keyObject)) {
                    callback.onSuccess(keyObject);
                } else {
                    callback.onException(KeyErrorEnum.INTERNAL_EXCEPTION.getCodeString(),
                            "requestIntegrityKey response dk null");
                }
            }
            @Override
            public final void onError(String errorCode, String errorMsg) {
                // Request errors reach the caller unchanged.
                callback.onException(errorCode, errorMsg);
            }
        };
        resourceService.fetchResource(resource, appid, new Callback<ResourceObject>() {
            @Override
            public final void onSuccess(final ResourceObject resourceObject) {
                KeyReqContext reqContext;
                // A null lookup result means the resource is unknown, so the context is built from
                // the resource name alone.
                if (resourceObject == null) {
                    reqContext = new KeyReqContext(resource, fCallback);
                } else {
                    reqContext = null;
                    // No key or no edk: request the key by version. Edk present but dk empty: send
                    // the existing object so its dk can be filled. Since requestKey is only
                    // reached after isKeyValid failed, one branch always matches, e.g. edk set
                    // with dk "" takes the second.
                    if (object == null || TextUtils.isEmpty(object.getEdk())) {
                        reqContext = new KeyReqContext(resourceObject, keyVersion, fCallback);
                    } else if (TextUtils.isEmpty(object.getDk())) {
                        reqContext = new KeyReqContext(resourceObject, Collections.singletonList(object),
                                fCallback);
                    }
                }
                if (reqContext != null) {
                    // Requests with a waiting callback (fetchKey) are marked urgent; those from
                    // getKey and getKeyByType are not.
                    reqContext.urgent = callback != null;
                    KeyReqTaskManager.getInstance().addTask(reqContext);
                }
            }

            @Override
            public final void onException(final String reason, String reasonDesc) {
                // A failed resource lookup is reported only when a callback was supplied; in every
                // case no request is queued.
                if (fCallback != null) {
                    fCallback.onError(reason, reasonDesc);
                }
            }
        });
    }

}
