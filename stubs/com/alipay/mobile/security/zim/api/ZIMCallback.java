// Stand-in for the face-verification SDK's ZIMCallback: receives the outcome of a verification.
package com.alipay.mobile.security.zim.api;

public interface ZIMCallback {

    void response(ZIMResponse response);
}
