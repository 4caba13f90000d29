// Stand-in for the media pipeline's failure: a code and the cause from the node that failed.
package com.taobao.taopai.mediafw;

public class MediaPipelineException extends Exception {
    private final int code;

    public MediaPipelineException(int code, Throwable cause) {
        super(cause == null ? "media pipeline error " + code : cause.getMessage(), cause);
        this.code = code;
    }

    public MediaPipelineException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
