// Stand-in for the mail SDK's base of its API implementations: each call runs on the SDK's worker thread and its
// listener hears the result there (callers hop to the main thread themselves).
package com.alibaba.alimei.framework.api;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ResultCallback;

public abstract class AbsApiImpl {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    protected final String accountName;

    protected AbsApiImpl(String accountName) {
        this.accountName = accountName;
    }

    @SuppressWarnings("unchecked")
    protected <T> void executeInAnAsyncTask(final InnerRunnable<T> runnable, final ResultCallback<T> listener) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                ApiResult result = new ApiResult();
                try {
                    runnable.handleExecuteResult(result);
                } catch (RuntimeException e) {
                    result.exception = new AlimeiSdkException("SdkError", String.valueOf(e), false);
                }
                if (listener == null) return;
                if (result.exception != null) {
                    listener.onException(result.exception);
                } else {
                    listener.onSuccess((T) result.result);
                }
            }
        });
    }
}
