// Stand-in for the biometrics SDK's BioIllegalArgumentException: a wrong argument to the SDK.
package com.alipay.mobile.security.bio.exception;

public class BioIllegalArgumentException extends IllegalArgumentException {

    public BioIllegalArgumentException(String message) {
        super(message);
    }
}
