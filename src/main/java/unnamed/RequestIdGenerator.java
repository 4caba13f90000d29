package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** Numbers the app's image requests: each load carries a fresh request id in its parameters. */
public final class RequestIdGenerator {
    private static final AtomicLong NEXT = new AtomicLong(1L);

    private RequestIdGenerator() {
    }

    /** A parameter map holding a new request id. */
    public static Map<String, String> nextId() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestId", String.valueOf(NEXT.getAndIncrement()));
        return params;
    }
}
