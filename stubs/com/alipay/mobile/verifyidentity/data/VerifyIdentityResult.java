// Stand-in for the identity-verification SDK's VerifyIdentityResult: the outcome of a verification ("1000" means
// verified).
package com.alipay.mobile.verifyidentity.data;

import java.util.HashMap;
import java.util.Map;

public class VerifyIdentityResult {

    private final String code;
    private final String message;
    private final Map<String, String> extInfo = new HashMap<String, String>();
    private String bizResponseData;

    public VerifyIdentityResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public String getBizResponseData() {
        return bizResponseData;
    }
}
