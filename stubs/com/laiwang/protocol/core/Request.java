// Stand-in for the wire layer's Request: one call to the back end (its address, headers and body).
package com.laiwang.protocol.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Request {
    private final String mUri;
    private final Map<String, String> mHeaders;
    private final byte[] mPayload;

    Request(String uri, Map<String, String> headers, byte[] payload) {
        mUri = uri;
        mHeaders = Collections.unmodifiableMap(new HashMap<>(headers));
        mPayload = payload;
    }

    public String url() {
        return mUri;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public byte[] payload() {
        return mPayload;
    }

    public static final class Builder {
        private String mUri;
        private final Map<String, String> mHeaders = new HashMap<>();
        private byte[] mPayload;

        public Builder uri(String uri) {
            mUri = uri;
            return this;
        }

        public Builder header(String name, String value) {
            mHeaders.put(name, value);
            return this;
        }

        public Builder payload(byte[] payload) {
            mPayload = payload;
            return this;
        }

        /** The time the caller waits for the answer, in milliseconds; kept with the request. */
        public Builder timeout(int millis) {
            mHeaders.put("timeout", String.valueOf(millis));
            return this;
        }

        public Builder timeout(long millis) {
            return timeout((int) millis);
        }

        public Request build() {
            return new Request(mUri, mHeaders, mPayload);
        }
    }
}
