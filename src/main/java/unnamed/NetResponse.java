package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A response: its status, headers (names in lower case) and body. */
public final class NetResponse {
    public int statusCode;
    public byte[] body;
    public final Map<String, String> headers = new HashMap<String, String>();

    /** The body's length (the Content-Length header's when there is no body). */
    public long getContentLength() {
        if (body != null) {
            return body.length;
        }
        try {
            String length = headers.get("content-length");
            return length == null ? 0 : Long.parseLong(length.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
