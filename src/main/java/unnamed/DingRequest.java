package unnamed;

import com.laiwang.idl.service.ResultError;

/**
 * Callback of one ding back-end call, named by its api label: the result goes to the listener's
 * onLoadSuccess, a failure is logged under the label and handed to the listener.
 */
public abstract class DingRequest<T> extends ApiRequestBase<T> {
    private final LoadListener callback;
    private final String api;

    public DingRequest(LoadListener callback, String api) {
        this.callback = callback;
        this.api = api;
    }

    public String getApi() {
        return api;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(T data) {
        if (callback != null) {
            callback.onLoadSuccess(data);
        }
    }

    @Override
    public void caught(ResultError error, Throwable cause) {
        DingErrorLogger.log("[" + api + "] request failed", error != null ? error.code : null,
                error != null ? error.reason : (cause != null ? cause.getMessage() : null));
        if (callback != null) {
            callback.handleCaught(error, cause);
        }
    }
}
