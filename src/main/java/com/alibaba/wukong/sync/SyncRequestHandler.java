/*
 * Base class for sync API requests that queues timed-out or network-broken calls for a later retry
 * through UpstreamManager. The constructor adds SyncFilterHolder's filter to run before the
 * request, keeps any extras and records the creation time. caught, which subclasses cannot
 * override, rebuilds the failed request, stores it as a SyncRequestRecord, enqueues it, starts the
 * upstream manager when the enqueue succeeds and then reports the error through onException.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.sync.upstream.UpstreamManager;
import com.laiwang.idl.service.ResultError;
import com.laiwang.protocol.core.Constants;
import com.laiwang.protocol.core.Request;

import java.util.Map;

import unnamed.ApiRequestBase;
import unnamed.SyncFilterHolder;
import unnamed.SyncRequestRecord;
import unnamed.TagUtil;

public abstract class SyncRequestHandler<T> extends ApiRequestBase<T> {
    protected long mStartTime;
    protected Map<String, String> mExtras;

    public SyncRequestHandler() {
        this(null);
    }

    public SyncRequestHandler(Map<String, String> extras) {
        super();
        addBeforeFiler(SyncFilterHolder.Holder.INSTANCE);
        mStartTime = System.currentTimeMillis();
        mExtras = extras;

    }

    @Override
    public final void caught(ResultError r, Throwable cause) {
        if (r != null) {
            String code = r.code;
            // ResultError.code is a String, so the two status codes are turned into decimal
            // strings before comparing; any other code skips the retry and is only reported.
            if ((Constants.Status.REQUEST_TIMEOUT.code + "").equals(code)
                    || (Constants.Status.NETWORK_BROKEN.code + "").equals(code)) {
                Request request = getRequestBuilder().build();
                if (request != null) {
                    String tag = TagUtil.getTag(request.payload());
                    // Only requests whose payload yields a tag are recorded; untagged ones are
                    // just reported.
                    if (tag != null) {
                        SyncRequestRecord record = new SyncRequestRecord();
                        record.url = request.url();
                        record.payload = request.payload();
                        record.tag = tag;
                        record.headers = request.getHeaders();
                        // The start time is taken from construction, not from the failure, so the
                        // record keeps the request's original age.
                        record.startTime = mStartTime;
                        record.extras = mExtras;

                        // enqueue the request
                        boolean result = UpstreamManager.getInstance().enqueue(
                                new UpstreamManager.UpstreamRequest(record));
                        // The upstream manager is started only when it accepted the request.
                        if (result) {
                            UpstreamManager.getInstance().start();
                        }
                    }
                }
            }

            onException(r.code, r.reason);
        } else {
            // A null ResultError is reported as the UNKNOWN status with a fixed reason; the
            // Throwable is not used in either branch.
            onException(Constants.Status.UNKNOWN.code + "", "unknown error");
        }

    }

    /**
     * No-op by default; subclasses override it to receive the error code and reason.
     */
    public void onException(String code, String reason) {
        // do nothing
    }

}
