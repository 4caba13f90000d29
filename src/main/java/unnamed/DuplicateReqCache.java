/*
 * Collapses concurrent key requests for the same resource, app id and key version so that only the
 * first one actually runs. addReqContext is called when a request is queued. The first request for
 * a key creates an empty waiting list and returns false; later ones are appended and return true,
 * so the caller skips them. Once the first request finishes, removeDuplicateReqContexts takes the
 * waiting list out so those requests can receive the same result. Both methods share one static
 * map guarded by a single lock.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求缓存
 */
final class DuplicateReqCache {

    /**
     * Maps each key to the requests waiting behind the one in flight; addReqContext never adds the
     * in-flight request to its own list.
     */
    private static Map<ReqCacheKey, List<KeyReqContext>> reqCache = new HashMap<>();
    private static final Object lock = new Object();

    /**
     * 增加缓存reqCache
     */
    static boolean addReqContext(KeyReqContext reqContext) {
        ReqCacheKey reqCacheKey = ReqCacheKey.fromContext(reqContext);
        // A context with no resource or no positive version yields no key, so it is never
        // deduplicated and always runs.
        if (reqCacheKey == null) {
            return false;
        }
        synchronized (lock) {
            List<KeyReqContext> keyReqList = reqCache.get(reqCacheKey);
            boolean reqCached = false;
            // The first request for ("r", 3, 10) stores an empty list and returns false. A second
            // identical request appends itself, making the size 1, and returns true.
            if (keyReqList == null) {
                // 请求队列，一个 version 的所有请求只走一次
                keyReqList = new ArrayList<>();
                reqCache.put(reqCacheKey, keyReqList);
            } else {
                // 重复请求过来了，放在缓存
                keyReqList.add(reqContext);
                reqCached = true;
            }
            DebugLog.log("DuplicateKeyReqManager", "addReqContextToReqCache ReqCacheKey =", reqCacheKey.toString(), ",req size =", String.valueOf(keyReqList.size()));
            return reqCached;
        }
    }

    static List<KeyReqContext> removeDuplicateReqContexts(KeyReqContext reqContext) {
        ReqCacheKey reqCacheKey = ReqCacheKey.fromContext(reqContext);
        if (reqCacheKey == null) {
            return null;
        }
        synchronized (lock) {
            // Removing the entry means the next request with this key runs on its own instead of
            // joining a finished one; the result is null when nothing was registered.
            List<KeyReqContext> keyReqList = reqCache.remove(reqCacheKey);
            if (keyReqList != null) {
                DebugLog.log("DuplicateKeyReqManager", "getAndRemoveDuplicateReqContext ReqCacheKey =", reqCacheKey.toString(), ",req size =", String.valueOf(keyReqList.size()));
            }
            return keyReqList;
        }
    }

    static final class ReqCacheKey {

        private final int keyVersion;

        private final String resource;

        private final long appId;

        private ReqCacheKey(String resource, int keyVersion, long appId) {
            this.keyVersion = keyVersion;
            this.resource = resource;
            this.appId = appId;
        }

        static ReqCacheKey fromContext(KeyReqContext reqContext) {
            if (reqContext == null || reqContext.resourceObject == null) {
                return null;
            }
            String resource = reqContext.resourceObject.resource;
            if (resource == null) {
                return null;
            }
            long appId = reqContext.resourceObject.appId;

            // The version comes from edkVersion when positive, otherwise from the only key object.
            // For example, edkVersion 0 with one key of version 5 gives 5, while edkVersion 0 with
            // two keys gives no key.
            int keyVersion = reqContext.edkVersion;
            if (keyVersion <= 0) {
                if (reqContext.keyObjects != null && reqContext.keyObjects.size() == 1) {
                    keyVersion = reqContext.keyObjects.get(0).getKeyVersion();
                }
            }
            if (keyVersion <= 0) {
                return null;
            }

            ReqCacheKey reqCacheKey = new ReqCacheKey(resource, keyVersion, appId);
            return reqCacheKey;
        }

        @Override
        public final int hashCode() {
            // Adds version, the low 32 bits of appId and the resource hash; every field used here
            // is also compared in equals, so equal keys hash alike.
            int result = keyVersion + (int) appId;
            result = result + ((resource != null) ? resource.hashCode() : 0);
            return result;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof ReqCacheKey) {
                ReqCacheKey other = (ReqCacheKey) obj;
                return keyVersion == other.keyVersion &&
                        appId == other.appId &&
                        TextUtils.equals(resource, other.resource);
            }
            return false;
        }

        @Override
        public final String toString() {
            final com.alibaba.doraemon.performance.DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            sb.append("ReqCacheKey{");
            sb.append("resource='").append(resource);
            sb.append(", appId=").append(appId);
            sb.append(", keyVersion=").append(keyVersion);
            sb.append('}');
            return sb.toString();
        }
    }
}
