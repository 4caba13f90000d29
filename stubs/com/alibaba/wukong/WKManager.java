// Stand-in for the IM SDK's WKManager: the connection, device id and work thread of the SDK; there is no
// server here, so the connection is up while a user is signed in.
package com.alibaba.wukong;

import android.content.Context;
import android.provider.Settings;

import com.alibaba.wukong.auth.AuthService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WKManager {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final List<Object> COMMAND_LISTENERS = new CopyOnWriteArrayList<>();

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

    /** The switches of the app-state audit; with no server to report to, they change nothing here. */
    public static void setAppStatusInfo(boolean audit, boolean connectAudit, boolean delay, int delayMs) {
    }

    /** Keeps a listener of the commands that the server pushes; no server pushes any here. */
    public static void registerListener(Object commandListener) {
        if (commandListener != null && !COMMAND_LISTENERS.contains(commandListener)) {
            COMMAND_LISTENERS.add(commandListener);
        }
    }
}
