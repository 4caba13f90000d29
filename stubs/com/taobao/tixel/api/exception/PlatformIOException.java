// Stand-in for the media SDK's I/O failure reported by the platform, with the platform's error code.
package com.taobao.tixel.api.exception;

import java.io.IOException;

public class PlatformIOException extends IOException {
    public final int code;

    public PlatformIOException(int code, String message) {
        super(message);
        this.code = code;
    }
}
