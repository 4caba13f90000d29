package com.alibaba.android.dingtalk.alpha;

/**
 * The AlphaInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with register(), overrides them.
 */
public class AlphaInterface {
    private static volatile AlphaInterface sImpl;

    /** Makes impl the instance that the accessors below return. */
    public static void register(AlphaInterface impl) {
        sImpl = impl;
    }

    public static AlphaInterface getInstance() {
        return getRegistered();
    }

    private static AlphaInterface getRegistered() {
        if (sImpl == null) {
            synchronized (AlphaInterface.class) {
                if (sImpl == null) {
                    sImpl = new AlphaInterface();
                }
            }
        }
        return sImpl;
    }

    public boolean isAlphaRunning() {
        return false;
    }

    public boolean isForeground() {
        return false;
    }

    public void reset() {
    }

    public void startAloneTask() {
    }

    public void stopAloneTask() {
    }

    public void stopTimeoutTask() {
    }

    public enum ErrorCode {
        ERROR_CODE_ALONE,
        ERROR_CODE_ALPHA_IS_RUNNING,
        ERROR_CODE_CORP_ID_INVALID,
        ERROR_CODE_DEFAULT,
        ERROR_CODE_MESH_FAIL_NO_ADMIN_CORP_IDS,
        ERROR_CODE_MESH_FAIL_NO_C1,
        ERROR_CODE_NOT_WIFI,
        ERROR_CODE_NPC_RESPONSE_NULL,
        ERROR_CODE_QUERY_MAC_BY_C1_DISABLED,
        ERROR_CODE_START_ALPHA_FAILED,
        ERROR_CODE_START_PORTAL,
        ERROR_CODE_TIMEOUT,
        ERROR_CODE_WIFI_DISCONNECTED,
        ERROR_CODE_WIFI_ERROR;

        public int mCode;
        public String mMsg;
    }
}
