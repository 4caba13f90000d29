package com.alibaba.dingtalk.encryptkey.commons;

/**
 * Error codes of the key requests: each carries the code string that callbacks receive and a
 * message.
 */
public enum KeyErrorEnum {
    INTERNAL_EXCEPTION(1000, "internal exception"),
    REQ_INVALID_PARAMS(1001, "request invalid params"),
    REQ_NODE_EXCEPTION(1002, "request node exception"),
    REQ_DK_TASK_EXCEPTION(1003, "request dk task exception"),
    REQ_DK_TOKEN_ERROR(1004, "request dk token error"),
    RPC_GET_EDK_INVALID_PARAMS(2001, "get edk invalid params"),
    RPC_GET_RES_EDK_UNION_INVALID_PARAMS(2002, "get resource edk union invalid params");

    private final int code;
    private final String msg;

    KeyErrorEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCodeString() {
        return String.valueOf(code);
    }

    public String getMsg() {
        return msg;
    }
}
