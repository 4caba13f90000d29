// Stand-in for the payment provider's bank gateway (its server can't be had): the answer of a sign-in.
package com.alipay.fc.custprod.biz.service.gw.result.login;

import java.util.Map;

public class UserLoginResult {
    public String sessionId;
    public RoleInfo mybankRoleInfo;
    public Map<String, String> extendMap;

    /** The bank role the signed-in user acts in. */
    public static class RoleInfo {
        public String roleId;
    }
}
