// Stand-in for the IM SDK's AuthService (sign-in service): signs in the account that the sign-in screens
// give, keeps it until sign-out and reports it to the status listeners; no password or token is checked.
package com.alibaba.wukong.auth;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;

public final class AuthService {
    private static final AuthService INSTANCE = new AuthService();

    private long mOpenId;
    private String mDomain;
    private String mNickname;
    private boolean mLogin;

    private AuthService() {
    }

    public static AuthService getInstance() {
        return INSTANCE;
    }

    public void login(LoginParam param, Callback<Void> callback) {
        if (param == null) {
            fail(callback, "invalid param");
            return;
        }
        signIn(param.openId, param.domain, param.nickname, callback);
    }

    public void login(TokenParam param, Callback<Void> callback) {
        if (param == null) {
            fail(callback, "invalid param");
            return;
        }
        signIn(param.openId, param.domain, mNickname, callback);
    }

    private void signIn(long openId, String domain, String nickname, Callback<Void> callback) {
        if (openId <= 0) {
            fail(callback, "invalid openId");
            return;
        }
        synchronized (this) {
            mOpenId = openId;
            mDomain = domain;
            mNickname = nickname;
            mLogin = true;
        }
        IMEngine.onLogin(openId);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private static void fail(Callback<?> callback, String reason) {
        if (callback != null) {
            callback.onException("INVALID_PARAM", reason);
        }
    }

    public void logout() {
        boolean was;
        synchronized (this) {
            was = mLogin;
            mLogin = false;
            mOpenId = 0;
            mDomain = null;
            mNickname = null;
        }
        if (was) {
            IMEngine.onLogout();
        }
    }

    /** Signs out the user's other device of the type; this machine knows no other device, so there is nothing to sign out. */
    public void kickout(final int deviceType, String reason, final Callback<Void> callback) {
        // A network call: the answer comes on the main thread after the caller has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isLogin()) {
                    if (callback != null) {
                        callback.onException("NOT_LOGIN", "not signed in");
                    }
                    return;
                }
                IMEngine.onDeviceKicked(deviceType);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public synchronized boolean isLogin() {
        return mLogin;
    }

    public synchronized long getOpenId() {
        return mOpenId;
    }

    public synchronized String getDomain() {
        return mDomain;
    }

    public synchronized String getNickname() {
        return mNickname;
    }

    public synchronized void setNickname(String nickname) {
        mNickname = nickname;
    }
}
