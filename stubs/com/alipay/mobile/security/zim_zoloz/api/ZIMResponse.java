// Stand-in for the newer face-verification SDK's ZIMResponse: the outcome of a verification (1000 means verified).
package com.alipay.mobile.security.zim_zoloz.api;

public class ZIMResponse {

    public int code;
    public String subCode;
    public String reason;
}
