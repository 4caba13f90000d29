package unnamed;

import com.laiwang.idl.service.ResultError;
import com.laiwang.protocol.core.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Listener of one back-end call. A result goes to onLoadSuccess; a failure to onException with
 * the error's code and reason and its cause. Holds the call's filter chain, context values and
 * request builder. The result type is read from a subclass's type argument; a raw listener gets
 * Object.
 */
public abstract class LoadListener<T> implements ApiCallback2<T> {
    private final Type type;
    private final FilterChain filterChain = new FilterChain();
    private final Map<String, Object> values = new HashMap<String, Object>();
    private Request.Builder requestBuilder;

    public LoadListener() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            this.type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        } else {
            this.type = Object.class;
        }
    }

    public abstract void onLoadSuccess(T result);

    public abstract void onException(String code, String reason, Throwable cause);

    @Override
    public void onSuccess(T result) {
        onLoadSuccess(result);
    }

    @Override
    public void caught(ResultError error, Throwable cause) {
        handleCaught(error, cause);
    }

    public void handleCaught(ResultError error, Throwable cause) {
        caughtImpl(error, cause);
    }

    /** Turns a failed call into onException: the error's code and reason, else the cause's text. */
    protected final void caughtImpl(ResultError error, Throwable cause) {
        if (error != null) {
            onException(error.code, error.reason, cause);
        } else {
            onException(null, cause != null ? cause.getMessage() : null, cause);
        }
    }

    @Override
    public Type getType() {
        return type;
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

    public void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Request.Builder getRequestBuilder() {
        return requestBuilder;
    }

    @Override
    public void setRequestBuilder(Request.Builder builder) {
        this.requestBuilder = builder;
    }
}
