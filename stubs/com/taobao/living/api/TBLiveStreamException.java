// Stand-in for the live stream SDK's error (unchecked here, as its callers use it both ways).
package com.taobao.living.api;

public class TBLiveStreamException extends RuntimeException {
    public TBLiveStreamException(String message) {
        super(message);
    }
}
