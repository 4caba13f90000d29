package com.alibaba.lightapp.runtime.net;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.LoaderContext;
import unnamed.ResourceLoaderException;
import unnamed.ResourceSource;

/**
 * Loads one resource of a web page for the runtime (in place of the web view's own loading): the
 * page's loading context, the address, the request headers and who asked. A subclass says where the
 * bytes come from.
 */
public abstract class ResourceLoader {

    /** Hears the resource's bytes, or why they could not be had. */
    public interface LoadCallback {
        void onSuccess(InputStream stream);

        void onFailure(String reason);
    }

    protected final LoaderContext loaderContext;
    protected final String url;
    protected final Map<String, String> headers;
    protected final ResourceSource source;
    /** The page's key in the runtime log. */
    protected final String logKey;

    protected ResourceLoader(LoaderContext loaderContext, String url, Map<String, String> headers, ResourceSource source)
            throws ResourceLoaderException {
        if (loaderContext == null || TextUtils.isEmpty(url)) {
            throw new ResourceLoaderException("a resource loader needs a context and an address");
        }
        this.loaderContext = loaderContext;
        this.url = url;
        this.headers = headers != null ? new HashMap<String, String>(headers) : new HashMap<String, String>();
        this.source = source;
        this.logKey = loaderContext.getLogKey();
    }

    protected abstract void load(LoadCallback callback);
}
