package unnamed;

import com.laiwang.idl.service.ResultError;

/**
 * The callback of a back-end (IDL) call: it converts the service's result with
 * {@link #convert(Object)} (the result itself unless a subclass maps it) and hands it on to the
 * app's callback, on the thread that answered. A failure is handed on as its code and reason.
 *
 * As an {@link ApiCallback2} it carries the call's request filters, context values and request
 * builder, and tells its result type (S, as a subclass names it; else Object).
 *
 * @param <S> the service's result
 * @param <D> what the app's callback receives
 */
public class CallbackAdapter<S, D> implements ApiCallback2<S> {
    private final AsyncCallback<D> dataCallback3;
    private final DataCallback<D> dataCallback;
    private final com.alibaba.wukong.Callback<D> callback;

    public CallbackAdapter(AsyncCallback<D> callback) {
        this.dataCallback3 = callback;
        this.dataCallback = null;
        this.callback = null;
    }

    public CallbackAdapter(DataCallback<D> callback) {
        this.dataCallback3 = null;
        this.dataCallback = callback;
        this.callback = null;
    }

    public CallbackAdapter(com.alibaba.wukong.Callback<D> callback) {
        this.dataCallback3 = null;
        this.dataCallback = null;
        this.callback = callback;
    }

    /** Maps the service's result to what the app's callback receives; the result itself here. */
    @SuppressWarnings("unchecked")
    public D convert(S source) {
        return (D) source;
    }

    /** The service's result: converted, then handed on. */
    public void onSuccess(S result) {
        D data = convert(result);
        if (dataCallback3 != null) {
            dataCallback3.onDataReceived(data);
        } else if (dataCallback != null) {
            dataCallback.onResult(data);
        } else if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /** The service's failure, handed on as its code and reason. */
    public void caught(ResultError error, Throwable cause) {
        String code = error != null ? error.code : null;
        String reason = error != null ? error.reason : null;
        if (reason == null && cause != null) {
            reason = cause.getMessage();
        }
        onException(code, reason, cause);
    }

    public void onException(String code, String reason, Throwable cause) {
        if (dataCallback3 != null) {
            dataCallback3.onException(code, reason);
        } else if (dataCallback != null) {
            dataCallback.onError(code, reason);
        } else if (callback != null) {
            callback.onException(code, reason);
        }
    }

    private final FilterChain filterChain = new FilterChain();
    private final java.util.Map<String, Object> values = new java.util.HashMap<String, Object>();
    private com.laiwang.protocol.core.Request.Builder requestBuilder;

    @Override
    public java.lang.reflect.Type getType() {
        for (Class<?> c = getClass(); c != null && c != CallbackAdapter.class; c = c.getSuperclass()) {
            java.lang.reflect.Type superclass = c.getGenericSuperclass();
            if (superclass instanceof java.lang.reflect.ParameterizedType
                    && ((java.lang.reflect.ParameterizedType) superclass).getRawType() == CallbackAdapter.class) {
                java.lang.reflect.Type t = ((java.lang.reflect.ParameterizedType) superclass).getActualTypeArguments()[0];
                if (t instanceof Class || t instanceof java.lang.reflect.ParameterizedType) {
                    return t;
                }
            }
        }
        return Object.class;
    }

    @Override
    public FilterChain getRequestFilterChain() {
        return filterChain;
    }

    @Override
    public void addBeforeFiler(RequestFilter filter) {
        filterChain.addBeforeFilter(filter);
    }

    @Override
    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public com.laiwang.protocol.core.Request.Builder getRequestBuilder() {
        return requestBuilder;
    }

    @Override
    public void setRequestBuilder(com.laiwang.protocol.core.Request.Builder builder) {
        this.requestBuilder = builder;
    }
}
