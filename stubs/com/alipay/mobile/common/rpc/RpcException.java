// Stand-in for the payment provider's RpcException: a failed call to its server, with the code and operation.
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {

    private final int code;
    private final String msg;
    private String operationType;

    public RpcException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }
}
