/*
 * Creates proxies for the auth and login RPC interfaces at construction. The parent's field
 * initialiser runs first, so rpcService is already looked up when these fields are set.
 */
package unnamed;

import com.alipay.fc.custprod.biz.service.gw.api.auth.AuthRpcManager;
import com.alipay.fc.custprod.biz.service.gw.api.login.LoginRpcManager;

/**
 * 管理所有的,就不按需加载了
 *
 */
public final class RpcManagerHolder extends RpcServiceHolder {

    public AuthRpcManager authRpc = rpcService.getRpcProxy(AuthRpcManager.class);

    public LoginRpcManager loginRpc = rpcService.getRpcProxy(LoginRpcManager.class);

}
