// Stand-in for the enterprise sign-in SDK's LoginCallback: the outcome of a sign-in.
package com.ali.user.enterprise.login;

public interface LoginCallback {

    void onSuccess();

    void onFail(String code, String message);
}
