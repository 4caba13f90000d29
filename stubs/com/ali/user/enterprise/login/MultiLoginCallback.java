// Stand-in for the enterprise sign-in SDK's MultiLoginCallback: the outcome of a sign-in to one of several accounts.
package com.ali.user.enterprise.login;

public interface MultiLoginCallback {

    void onSuccess();

    void onFail(String code, String message);
}
