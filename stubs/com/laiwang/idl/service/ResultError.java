// Stand-in for the IDL layer's ResultError: the code and reason of a failed call.
package com.laiwang.idl.service;

public class ResultError {
    public String code;
    public String reason;

    public ResultError() {
    }

    public ResultError(String code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return code + ": " + reason;
    }
}
