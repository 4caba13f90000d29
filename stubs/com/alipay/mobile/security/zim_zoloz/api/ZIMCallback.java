// Stand-in for the newer face-verification SDK's ZIMCallback: receives the outcome of a verification.
package com.alipay.mobile.security.zim_zoloz.api;

public interface ZIMCallback {

    boolean response(ZIMResponse response);
}
