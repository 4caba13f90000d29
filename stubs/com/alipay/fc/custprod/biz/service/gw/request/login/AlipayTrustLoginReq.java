// Stand-in for the payment provider's bank gateway (its server can't be had): the request of a sign-in trusted from the provider's app.
package com.alipay.fc.custprod.biz.service.gw.request.login;

import java.util.Map;

public class AlipayTrustLoginReq {
    public String authCode;
    public boolean keepOnline;
    public Map<String, String> extendMap;
    public String ctuVerifyId;
    public String loginScene;
    public String site;
    public String clientKey;
}
