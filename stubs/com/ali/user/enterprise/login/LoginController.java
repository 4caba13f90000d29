// Stand-in for the enterprise sign-in SDK's LoginController: signs in through the SDK's server, which can't be had,
// so every sign-in fails with NO_SERVER and signing out only forgets the session.
package com.ali.user.enterprise.login;

import com.ali.user.enterprise.base.data.LoginParam;
import com.ali.user.enterprise.base.rpc.DingWrapper;
import com.ali.user.enterprise.base.rpc.model.RpcRequest;
import com.ali.user.enterprise.base.rpc.model.RpcRequestCallback;

public final class LoginController {

    private static final LoginController INSTANCE = new LoginController();

    private LoginController() {
    }

    public static LoginController getInstance() {
        return INSTANCE;
    }

    public void directLogin(final LoginCallback callback) {
        DingWrapper.getInstance().post(new RpcRequest(), null, new RpcRequestCallback() {
            @Override
            public void onSuccess(Object response) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    public void multiLogin(LoginParam loginParam, final MultiLoginCallback callback) {
        RpcRequest request = new RpcRequest();
        if (loginParam != null) {
            request.addParam("corpId", loginParam.corpId);
            request.addParam("userId", loginParam.userId);
        }
        DingWrapper.getInstance().post(request, null, new RpcRequestCallback() {
            @Override
            public void onSuccess(Object response) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    public void logout() {
    }
}
