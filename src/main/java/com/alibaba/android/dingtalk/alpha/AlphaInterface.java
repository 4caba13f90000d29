/*
 * Declares what a discovery-session controller offers: state checks, a reset, starting and
 * stopping its timed tasks, and sending raw bytes on a socket. The nested ErrorCode gives each
 * failure a number and a text.
 */
package com.alibaba.android.dingtalk.alpha;

/** The alpha discovery session that the device pages drive: its state and its timers. */
public interface AlphaInterface {
    boolean isAlphaRunning();

    boolean isForeground();

    void reset();

    void startAloneTask();

    void stopAloneTask();

    void stopTimeoutTask();

    void sendData(int sock, byte[] bytes);

    /** Why a session failed: a code for the listeners and a message for the log. */
    enum ErrorCode {
        /**
         * -1 is the only negative code; all the others fall between 1 and 16.
         */
        ERROR_CODE_DEFAULT(-1, "unknown error"),
        ERROR_CODE_TIMEOUT(1, "discovery timed out"),
        ERROR_CODE_ALONE(2, "no device answered"),
        ERROR_CODE_ALPHA_IS_RUNNING(3, "a session is already running"),
        ERROR_CODE_START_ALPHA_FAILED(4, "the session could not start"),
        ERROR_CODE_NOT_WIFI(5, "not on wifi"),
        ERROR_CODE_WIFI_DISCONNECTED(6, "wifi disconnected"),
        ERROR_CODE_WIFI_ERROR(7, "wifi error"),
        ERROR_CODE_CORP_ID_INVALID(8, "organisation id invalid"),
        ERROR_CODE_NPC_RESPONSE_NULL(9, "device gave no answer"),
        ERROR_CODE_MESH_FAIL_NO_C1(10, "mesh failed: no main device"),
        ERROR_CODE_MESH_FAIL_NO_ADMIN_CORP_IDS(11, "mesh failed: no organisation to manage"),
        ERROR_CODE_QUERY_MAC_BY_C1_DISABLED(12, "device address query disabled"),
        ERROR_CODE_START_PORTAL(13, "portal needed"),
        /**
         * Shares code 3 and its message with ERROR_CODE_ALPHA_IS_RUNNING, so a match on mCode
         * cannot tell the two apart.
         */
        ERROR_CODE_ALREADY_RUNNING(3, "a session is already running"),
        /**
         * Likewise shares code 4 and its message with ERROR_CODE_START_ALPHA_FAILED.
         */
        ERROR_CODE_FAIL(4, "the session could not start"),
        ERROR_CODE_SO_NOT_LOAD(14, "the discovery library is not loaded"),
        ERROR_CODE_ALPHA_FUNC_DISABLED(15, "discovery is turned off"),
        ERROR_CODE_INIT_FAILED(16, "the session could not be set up");

        /**
         * Read directly; the enum offers no lookup from a code back to its constant.
         */
        public final int mCode;
        public final String mMsg;

        ErrorCode(int code, String msg) {
            this.mCode = code;
            this.mMsg = msg;
        }
    }
}
