/*
 * Loads a URL's bytes for the web runtime through the loader context's HTTP cache. load serves a
 * fresh stored body directly, sends a conditional request carrying the entry's validators, or
 * fetches with no cache entry. fetchFromNetwork brackets the request with beginLoad/endLoad on a
 * key derived from the URL. Its callback picks the cached body on a 304, otherwise the response
 * body, and writes cacheable 2xx responses back into the same cache. Each outcome, hit, response
 * or error, is reported to the runtime log under this loader's logKey with a load type and status.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.lightapp.runtime.monitor.RuntimeLog;
import com.alibaba.lightapp.runtime.monitor.WebLogger;
import com.alibaba.lightapp.runtime.monitor.model.ResourceInfo;
import com.alibaba.lightapp.runtime.net.HydroCache;
import com.alibaba.lightapp.runtime.net.ResourceLoader;

import java.io.ByteArrayInputStream;
import java.util.Map;

final class CachedResourceLoader extends ResourceLoader {
    /**
     * Passes every argument to the superclass, which fills url, headers and loaderContext used
     * below and may throw ResourceLoaderException.
     */
    CachedResourceLoader(LoaderContext container, String url, Map<String, String> header, ResourceSource callback) throws ResourceLoaderException {
        super(container, url, header, callback);
    }

    // Serves a fresh cache entry directly, otherwise revalidates it or fetches from the network.
    @Override
    protected final void load(ResourceLoader.LoadCallback callback) {
        // The cache is keyed by the exact URL string; an entry that is invalid or flagged
        // needRevalidate is still passed on so a 304 can reuse its body.
        HydroCache.CacheEntry entry = loaderContext.getHydroCache().get(this.url);
        if (entry == null) {
            fetchFromNetwork(callback, null);
        } else if (!entry.isValid() || entry.needRevalidate) {
            // Validators go into this loader's own headers map, from which NetRequest is built; an
            // entry with neither eTag nor lastModified gets a plain unconditional request.
            if (!TextUtils.isEmpty(entry.eTag)) {
                this.headers.put("If-None-Match", entry.eTag);
            }
            if (!TextUtils.isEmpty(entry.lastModified)) {
                this.headers.put("If-Modified-Since", entry.lastModified);
            }
            fetchFromNetwork(callback, entry);
        } else {
            WebLogger.getInstance().logLow(this.url, "HYDRO", "hit cache");
            // -1 marks a cache hit in the status field, since no HTTP status exists.
            reportLoad(this.url, "cache", -1);
            callback.onSuccess(new ByteArrayInputStream(entry.response.body));
        }
    }

    private void fetchFromNetwork(final ResourceLoader.LoadCallback callback, final HydroCache.CacheEntry oldCache) {
        try {
            String cacheKey = CacheKeys.fromUrl(this.url);
            // beginLoad is paired with endLoad in the finally block, so the context's bookkeeping
            // for this key is closed even if building or starting the task throws.
            loaderContext.beginLoad(cacheKey);
            new NetTask(new NetRequest(this.url, this.headers), new NetTask.Callback() {

                @Override
                public final void onResponse(NetResponse response) {
                    new StringBuilder().append(response.statusCode).append(" ").append(CachedResourceLoader.this.url);
                    // 304 with a cached body: reuse the cached content
                    if (304 != response.statusCode || oldCache == null || oldCache.response == null || oldCache.response.body == null) {
                        // Reached for any non-304 status, or a 304 when no cached body is held; a
                        // missing response body fails the load.
                        if (response == null || response.body == null) {
                            new StringBuilder("error: ").append(CachedResourceLoader.this.url);
                            callback.onFailure("error in response");
                        } else {
                            callback.onSuccess(new ByteArrayInputStream(response.body));
                            // The caller gets the stream before the cache write; only a 2xx with
                            // positive length whose Cache-Control parses to DEFAULT with maxAge
                            // above zero is stored, so a 200 with max-age 0 is delivered but not
                            // cached.
                            if (response.statusCode >= 200 && response.statusCode < 300 && response.getContentLength() > 0) {
                                HydroCache.CacheControl cc = new HydroCache.CacheControl(response.headers);
                                if (HydroCache.CacheControl.TYPE.DEFAULT == cc.type && cc.maxAge > 0) {
                                    CachedResourceLoader.this.loaderContext.getHydroCache().put(CachedResourceLoader.this.url, response);
                                }
                            }
                            // Size is recorded for any status with a positive content length, not
                            // only 2xx.
                            if (response.getContentLength() > 0) {
                                CachedResourceLoader.this.loaderContext.recordResourceSize(CacheKeys.fromUrl(CachedResourceLoader.this.url), response.getContentLength());
                            }
                        }
                    } else {
                        callback.onSuccess(new ByteArrayInputStream(oldCache.response.body));
                    }
                    // A 304 served from the old entry is still reported as type net with status
                    // 304.
                    reportLoad(CachedResourceLoader.this.url, "net", response.statusCode);
                }

                @Override
                public final void onError(int errCode, String errMsg) {
                    // errCode goes into the same status field that otherwise holds HTTP codes.
                    reportLoad(CachedResourceLoader.this.url, "net", errCode);
                    callback.onFailure(errMsg);
                }
            }).execute();
        } finally {
            loaderContext.endLoad(CacheKeys.fromUrl(this.url));
        }
    }

    /**
     * host receives the resource URL; the report is attached to this loader's logKey.
     */
    private void reportLoad(String host, String sourceType, int status) {
        ResourceInfo info = new ResourceInfo();
        info.setResUrl(host);
        info.setLoadType(sourceType);
        info.setLoadStatus(status);
        RuntimeLog.getInstance().updateResInfo(this.logKey, info);
    }
}
