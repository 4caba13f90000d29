// Stand-in for the mail SDK's REST error: the server answered with an error code.
package com.alibaba.alimei.restfulapi.exception;

public class ServiceException extends Exception {
    private final String resultCode;

    public ServiceException(String resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }
}
