// Stand-in for the enterprise sign-in SDK's LoginController: signs in through the SDK's server (the request built by
// the app's DingLoginBusiness), which can't be had,
// so every sign-in fails with NO_SERVER and signing out only forgets the session.
package com.ali.user.enterprise.login;

import com.ali.user.enterprise.base.biz.token.DingLoginBusiness;
import com.ali.user.enterprise.base.data.LoginParam;
import com.ali.user.enterprise.base.rpc.model.RpcRequestCallback;

public final class LoginController {

    private static final LoginController INSTANCE = new LoginController();

    private LoginController() {
    }

    public static LoginController getInstance() {
        return INSTANCE;
    }

    public void directLogin(final LoginCallback callback) {
        new DingLoginBusiness().directLogin(new RpcRequestCallback() {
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
        new DingLoginBusiness().doLogin(loginParam, new RpcRequestCallback() {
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
