// Stand-in for the mail SDK's REST error: the server could not be reached.
package com.alibaba.alimei.restfulapi.exception;

public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
