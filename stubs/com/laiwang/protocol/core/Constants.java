// Stand-in for the wire layer's Constants: the status codes of a call.
package com.laiwang.protocol.core;

public final class Constants {
    private Constants() {
    }

    public enum Status {
        OK(200), BAD_REQUEST(400), UNAUTHORIZED(401), REQUEST_TIMEOUT(408), SERVER_ERROR(500), NETWORK_BROKEN(600), UNKNOWN(999);

        public final int code;

        Status(int code) {
            this.code = code;
        }
    }
}
