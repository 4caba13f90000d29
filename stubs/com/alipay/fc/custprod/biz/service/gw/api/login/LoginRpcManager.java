// Stand-in for the payment provider's bank gateway's sign-in service (its server can't be had; the RPC proxies fail its calls).
package com.alipay.fc.custprod.biz.service.gw.api.login;

import com.alipay.fc.custprod.biz.service.gw.request.login.AlipayTrustLoginReq;
import com.alipay.fc.custprod.biz.service.gw.result.login.UserLoginResult;

public interface LoginRpcManager {
    UserLoginResult alipayLogin(AlipayTrustLoginReq request);
}
