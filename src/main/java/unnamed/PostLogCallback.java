package unnamed;

import android.util.Log;

import com.laiwang.idl.service.ResultError;
import com.laiwang.protocol.core.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The callback of a conference IDL call that logs each failure before handing it on. A result
 * reaches onSuccess(), and from there onDataReceived(); a failure reaches onFailure(), and from
 * there onException(). Subclasses override the ones they use.
 */
public abstract class PostLogCallback<T> implements ApiCallback2<T> {
    private final FilterChain filterChain = new FilterChain();
    private final Map<String, Object> values = new HashMap<>();
    private Request.Builder requestBuilder;

    @Override
    public void onSuccess(T data) {
        onDataReceived(data);
    }

    public void onDataReceived(Object data) {
    }

    @Override
    public void caught(ResultError error, Throwable cause) {
        String code = error != null ? error.code : null;
        String reason = error != null ? error.reason : cause != null ? cause.getMessage() : null;
        Log.w("PostLogCallback", getClass().getName() + " failed, code=" + code + ", reason=" + reason, cause);
        onFailure(code, reason, cause);
    }

    public void onFailure(String code, String message, Throwable throwable) {
        onException(code, message, throwable);
    }

    public void onException(String code, String message, Throwable throwable) {
    }

    /** T as the subclass gives it; Object for a raw subclass. */
    @Override
    public Type getType() {
        for (Class<?> c = getClass(); c != null && c != PostLogCallback.class; c = c.getSuperclass()) {
            Type parent = c.getGenericSuperclass();
            if (parent instanceof ParameterizedType && ((ParameterizedType) parent).getRawType() == PostLogCallback.class) {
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
        requestBuilder = builder;
    }
}
