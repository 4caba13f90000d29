/*
 * Base for typed API callbacks that captures the result type from the subclass's generic argument
 * and keeps a per-instance filter chain, a key-value context and a request builder. The builder is
 * null until setRequestBuilder stores one, and caught does nothing unless overridden.
 */
package unnamed;

import com.laiwang.idl.service.ResultError;
import com.laiwang.protocol.core.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public abstract class ApiRequestBase<T> implements ApiCallback2<T> {
	private final Type type;
	private final FilterChain filerChain;
	private final Map<String, Object> ctxValues;
	
	private Request.Builder request = null;
	public ApiRequestBase() {
		// The cast needs the concrete class to extend this class or ResultHandler directly with a
		// type argument, e.g. new ResultHandler<User>(){} gives User; a raw or deeper subclass
		// throws ClassCastException here.
		@SuppressWarnings({ "unchecked", "rawtypes" })
		ParameterizedType pt = (ParameterizedType) this.getClass().getGenericSuperclass();
		this.type = pt.getActualTypeArguments()[0];
		filerChain = new FilterChain();
		ctxValues = new HashMap<String, Object>();
	}
	
	@Override
	public FilterChain getRequestFilterChain() {
		return filerChain;
	}

	@Override
	public void addBeforeFiler(RequestFilter filter) {
		filerChain.addBeforeFilter(filter);
	}
	
	public void addAfterFiler(RequestFilter filter) {
		filerChain.addAfterFilter(filter);
	}
	
	@Override
	public Type getType() {
		return type;
	}
	
	@Override
	public void caught(ResultError error, Throwable cause) {
	}

	@Override
	public Object get(String key) {
		return ctxValues.get(key);
	}
	
	public void put(String key, Object value) {
		ctxValues.put(key, value);
	}
	
	@Override
	public Request.Builder getRequestBuilder() {
		return request;
	}

	@Override
	public void setRequestBuilder(Request.Builder builder) {
		this.request = builder;
	}
}
