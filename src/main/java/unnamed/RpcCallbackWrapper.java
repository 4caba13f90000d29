package unnamed;

import com.laiwang.idl.service.ResultError;
import com.laiwang.protocol.core.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The callback of an IDL call that hands its result on to a DataCallback: the result goes through
 * convert() (the model as it is, unless a subclass turns it into the app's object) to onResult(),
 * a failure to onError() with its code and reason.
 *
 * @param <I> the result type of the call
 * @param <O> the type that the DataCallback receives
 */
public class RpcCallbackWrapper<I, O> implements ApiCallback2<I> {
    private final DataCallback<O> callback;
    private final FilterChain filterChain = new FilterChain();
    private final Map<String, Object> values = new HashMap<>();
    private Request.Builder requestBuilder;

    public RpcCallbackWrapper(DataCallback<O> callback) {
        this.callback = callback;
    }

    /** The same for a AsyncCallback: the result reaches onDataReceived, a failure onException. */
    public RpcCallbackWrapper(final AsyncCallback<O> callback) {
        this(callback == null ? null : new DataCallback<O>() {
            @Override
            public void onResult(O data) {
                callback.onDataReceived(data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onException(errorCode, errorMsg);
            }
        });
    }

    /** The result as the DataCallback gets it. */
    public Object convert(I result) {
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(I data) {
        if (callback != null) {
            callback.onResult((O) convert(data));
        }
    }

    @Override
    public void caught(ResultError error, Throwable cause) {
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onError(error.code, error.reason);
        } else {
            callback.onError(null, cause != null ? cause.getMessage() : null);
        }
    }

    /** I as the subclass gives it; Object for a raw subclass. */
    @Override
    public Type getType() {
        for (Class<?> c = getClass(); c != null && c != RpcCallbackWrapper.class; c = c.getSuperclass()) {
            Type parent = c.getGenericSuperclass();
            if (parent instanceof ParameterizedType && ((ParameterizedType) parent).getRawType() == RpcCallbackWrapper.class) {
                return ((ParameterizedType) parent).getActualTypeArguments()[0];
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
    public Request.Builder getRequestBuilder() {
        if (requestBuilder == null) {
            requestBuilder = new Request.Builder();
        }
        return requestBuilder;
    }

    @Override
    public void setRequestBuilder(Request.Builder builder) {
        this.requestBuilder = builder;
    }
}
