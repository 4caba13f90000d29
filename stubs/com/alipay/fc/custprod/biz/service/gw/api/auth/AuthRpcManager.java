// Stand-in for the payment provider's bank gateway's authorisation service (its server can't be had).
package com.alipay.fc.custprod.biz.service.gw.api.auth;

public interface AuthRpcManager {
}
