/*
 * Key lookup and the request builder shared with request filters.
 */
package unnamed;

import com.laiwang.protocol.core.Request;

public interface RequestContext {
	Object get(String key);
	
	Request.Builder getRequestBuilder();

	void setRequestBuilder(Request.Builder builder);
}
