// Stand-in for the face-verification SDK's ZIMResponse: the outcome of a verification (1000 means verified).
package com.alipay.mobile.security.zim.api;

public class ZIMResponse {

    public int code;
    public String subCode;
    public String reason;
}
