// Stand-in for the security guard SDK's request to sign: the app key, the parameters and the request type.
package com.taobao.wireless.security.sdk;

import java.util.Map;

public class SecurityGuardParamContext {
    public String appKey;
    public Map<String, String> paramMap;
    public int requestType;
}
