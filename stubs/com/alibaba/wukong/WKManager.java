// Stand-in for the IM SDK's WKManager: the connection, device id and work thread of the SDK; there is no
// server here, so the connection is up while a user is signed in.
package com.alibaba.wukong;

import android.content.Context;
import android.provider.Settings;

import com.alibaba.wukong.auth.AuthService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WKManager {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static boolean sAudit;

    private WKManager() {
    }

    public static boolean isConnected() {
        return AuthService.getInstance().isLogin();
    }

    /** The device's Android id, or "" when there is none. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static String getUserAgent(Context context) {
        return System.getProperty("http.agent", "");
    }

    /** Reports the app's state to the server when auditing is on; there is no server here to report to. */
    public static void auditAppStatus() {
    }

    /** The switches of the app-state audit. */
    public static void setAppStatusInfo(boolean audit, boolean connectAudit, boolean delay, int delayMs) {
        sAudit = audit;
    }
}
