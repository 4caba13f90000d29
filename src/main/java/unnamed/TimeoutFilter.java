package unnamed;

import com.laiwang.protocol.core.Request;

/**
 * A filter that bounds a request's wait for its answer to timeoutMs milliseconds.
 */
public final class TimeoutFilter implements RequestFilter {
    public long timeoutMs;

    @Override
    public void filter(RequestContext context) {
        Request.Builder builder = context.getRequestBuilder();
        if (builder != null && timeoutMs > 0) {
            context.setRequestBuilder(builder.timeout((int) timeoutMs));
        }
    }
}
