/*
 * Callback contract for a typed API call: result type, success and failure hooks, request filters.
 */
package unnamed;

import com.laiwang.idl.service.ResultError;

import java.lang.reflect.Type;

public interface ApiCallback2<T> extends RequestContext{
	Type getType();
	void onSuccess(T data);
	void caught(ResultError error, Throwable cause);
	FilterChain getRequestFilterChain();
	void addBeforeFiler(RequestFilter filter);
}
