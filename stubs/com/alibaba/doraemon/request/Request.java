// Stand-in for the app framework Doraemon's request artifact ("REQUEST"): downloads one URL (http(s), file or a local path), through a cache.
package com.alibaba.doraemon.request;

import com.alibaba.doraemon.impl.request.CacheClientManager;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.doraemon.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Set up with the setters, then {@link #start()}: the receiver hears of the start, progress and response. */
public class Request {

    private String mUrl;
    private String mCacheKey;
    private boolean mCacheable;
    private CacheClient mCacheClient;
    private Map<String, String> mParams;
    private Map<String, String> mHeaders;
    private ResponseReceiver mReceiver;
    private String mPerfTag;
    private String mGroup;
    private boolean mHuge;
    private volatile boolean mCanceled;

    public Request setRequestUrl(String url) {
        mUrl = url;
        return this;
    }

    public String getRequestUrl() {
        return mUrl;
    }

    public Request setCacheKey(String key) {
        mCacheKey = key;
        return this;
    }

    public Request setCacheable(boolean cacheable) {
        mCacheable = cacheable;
        return this;
    }

    public Request setCacheClient(CacheClient client) {
        mCacheClient = client;
        return this;
    }

    public Request setRequestParams(Map<String, String> params) {
        mParams = params;
        return this;
    }

    public Request setRequestParam(String key, String value) {
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        mParams.put(key, value);
        return this;
    }

    public Map<String, String> getRequestParams() {
        return mParams;
    }

    public Request setRequestHeaders(Map<String, String> headers) {
        mHeaders = headers;
        return this;
    }

    public Request setResponseReceiver(ResponseReceiver receiver) {
        mReceiver = receiver;
        return this;
    }

    public Request setPerfTag(String tag) {
        mPerfTag = tag;
        return this;
    }

    /** Marks a large download. */
    public Request markHugeDownload() {
        mHuge = true;
        return this;
    }

    /** Runs this request in {@code group} (one at a time within a group). */
    public Request addReqest2Group(String group) {
        mGroup = group;
        return this;
    }

    public void cancel() {
        mCanceled = true;
    }

    /** Cancels; a download in progress stops at its next read either way. */
    public void cancel(boolean mayInterrupt) {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /** Starts the download on a worker thread. */
    public void start() {
        com.alibaba.doraemon.threadpool.Thread thread = new com.alibaba.doraemon.threadpool.Thread();
        if (mGroup != null) {
            thread.addThread2Group(mGroup);
            thread.setGroupConcurrents(1);
        }
        thread.start(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    private String cacheKey() {
        return mCacheKey != null ? mCacheKey : mUrl;
    }

    private CacheClient cacheClient() {
        return mCacheClient != null ? mCacheClient : CacheClientManager.getInstance().getDefaultCacheClient();
    }

    /** Runs the request on the calling thread. */
    void execute() {
        ResponseReceiver receiver = mReceiver;
        if (receiver != null) {
            receiver.onRequestStarted(this);
        }
        Response response;
        if (mCanceled) {
            response = new Result(-1, "canceled", null, null);
        } else if (mUrl == null || mUrl.length() == 0) {
            response = new Result(400, "no url", null, null);
        } else {
            byte[] cached = mCacheable && cacheKey() != null ? cacheClient().read(cacheKey()) : null;
            response = cached != null ? new Result(200, null, cached, null) : fetch(receiver);
            if (cached == null && mCacheable && response.isSuccess() && cacheKey() != null) {
                cacheClient().write(cacheKey(), ((Result) response).mBody);
            }
        }
        if (receiver != null && !mCanceled) {
            receiver.onRequestFinsh(this, response);
        }
    }

    private Response fetch(ResponseReceiver receiver) {
        String url = mUrl;
        if (url.startsWith("file://") || FileUtils.isLocalFile(url)) {
            File file = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
            byte[] data = FileUtils.readFile(file);
            if (data == null) {
                return new Result(404, "file not found: " + url, null, null);
            }
            if (receiver != null) {
                receiver.onProgressChange(this, data.length, data.length);
            }
            return new Result(200, null, data, null);
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (mHeaders != null) {
                for (Map.Entry<String, String> e : mHeaders.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            int code = conn.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            if (code < 200 || code >= 300) {
                return new Result(code, conn.getResponseMessage(), null, headers);
            }
            long total = conn.getContentLength();
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                if (mCanceled) {
                    return new Result(-1, "canceled", null, headers);
                }
                out.write(buf, 0, n);
                done += n;
                if (receiver != null) {
                    receiver.onProgressChange(this, total > 0 ? total : done, done);
                }
            }
            return new Result(code, null, out.toByteArray(), headers);
        } catch (IOException | RuntimeException e) {
            return new Result(-1, String.valueOf(e.getMessage()), null, null);
        } finally {
            IOUtils.close(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** A finished request's response. */
    static final class Result implements Response {
        final int mCode;
        final String mError;
        final byte[] mBody;
        final Map<String, String> mHeaders;

        Result(int code, String error, byte[] body, Map<String, String> headers) {
            mCode = code;
            mError = error;
            mBody = body;
            mHeaders = headers;
        }

        @Override
        public boolean isSuccess() {
            return mBody != null && mCode >= 200 && mCode < 300;
        }

        @Override
        public String getErrorDescription() {
            return mError;
        }

        @Override
        public Map<String, String> getResponseHeaders() {
            return mHeaders;
        }

        @Override
        public String getResponseHeader(String key) {
            return mHeaders == null ? null : mHeaders.get(key);
        }

        @Override
        public RequestInputStream getResponseBody() {
            return mBody == null ? null : new RequestInputStream(mBody);
        }

        @Override
        public long dataLength() {
            return mBody == null ? 0 : mBody.length;
        }

        @Override
        public int getStatusCode() {
            return mCode;
        }

        @Override
        public Response clone() {
            return new Result(mCode, mError, mBody, mHeaders);
        }
    }
}
