package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A GET of an address with its request headers. */
public final class NetRequest {
    public final String url;
    public final Map<String, String> headers;

    public NetRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers != null ? new HashMap<String, String>(headers) : new HashMap<String, String>();
    }
}
