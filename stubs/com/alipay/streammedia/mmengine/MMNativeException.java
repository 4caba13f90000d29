// Stand-in for the provider's native media engine (its native libraries can't be had): the error of a failed native call.
package com.alipay.streammedia.mmengine;

public class MMNativeException extends Exception {
    public MMNativeException(String message) {
        super(message);
    }
}
