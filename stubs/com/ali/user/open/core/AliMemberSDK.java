// Stand-in for the member SDK AliMemberSDK: starts, but the other sites' sign-in can't be had, so every
// authorisation, binding and trusted sign-in fails (code 10003) on the main thread; unbinding and signing out
// only forget locally.
package com.ali.user.open.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.OauthService;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;

import java.util.Map;

public final class AliMemberSDK {

    /** The code of a call that needs the other site's sign-in. */
    public static final int CODE_NOT_AVAILABLE = 10003;
    private static final String NOT_AVAILABLE = "the other site's sign-in is not available";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Environment environment = Environment.ONLINE;
    private static String sessionSite;

    private static final OauthService OAUTH = new OauthService() {
        @Override
        public void oauth(Activity activity, final String platform, final OauthCallback callback) {
            if (callback != null) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(platform, CODE_NOT_AVAILABLE, NOT_AVAILABLE);
                    }
                });
            }
        }

        @Override
        public void logout(Context context, String platform) {
        }
    };

    private static final UccService UCC = new UccService() {
        private UccDataProvider provider;

        @Override
        public void setUccDataProvider(UccDataProvider p) {
            provider = p;
        }

        @Override
        public void bind(Activity activity, String userToken, String site, UccCallback callback) {
            fail(site, callback);
        }

        @Override
        public void unbind(final String site, final UccCallback callback) {
            if (callback != null) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(site, null);
                    }
                });
            }
        }

        @Override
        public void trustLogin(Activity activity, String sessionInfo, Map<String, String> params, UccCallback callback) {
            fail(sessionSite, callback);
        }

        private void fail(final String site, final UccCallback callback) {
            if (callback != null) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(site, CODE_NOT_AVAILABLE, NOT_AVAILABLE);
                    }
                });
            }
        }
    };

    private AliMemberSDK() {
    }

    public static void setEnvironment(Environment env) {
        if (env != null) {
            environment = env;
        }
    }

    public static void setSessionSite(String site) {
        sessionSite = site;
    }

    public static void init(Context context, String appName, final InitResultCallback callback) {
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == OauthService.class) {
            return (T) OAUTH;
        }
        if (type == UccService.class) {
            return (T) UCC;
        }
        return null;
    }
}
