// Stand-in for the mail module's trace of one mail sign-in: its domain type, account, outcome and time, logged when
// committed.
package com.alibaba.alimei.mail.utils;

import android.os.SystemClock;
import android.util.Log;

public class MailLoginTrace {

    public enum DomainType {
        ALIMAIL, NETEASE_EN, TENcENT_EN, NETEASE_163, NETEASE_126, QQ, OTHER
    }

    private static final MailLoginTrace INSTANCE = new MailLoginTrace();

    public DomainType domainType = DomainType.OTHER;
    private String account;
    private long startTime;
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private boolean committed = true;

    public static MailLoginTrace getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String account) {
        this.account = account;
        this.startTime = SystemClock.elapsedRealtime();
        this.success = false;
        this.errorCode = null;
        this.errorMsg = null;
        this.committed = false;
    }

    public synchronized void setSuccess(boolean success) {
        this.success = success;
    }

    public synchronized void setError(String errorCode, String errorMsg, boolean failed) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        if (failed) this.success = false;
    }

    /** Logs the sign-in once. */
    public synchronized void commit() {
        if (committed) return;
        committed = true;
        Log.i("MailLoginTrace", "domain=" + domainType + " account=" + account + " success=" + success
                + " error=" + errorCode + " " + errorMsg + " ms=" + (SystemClock.elapsedRealtime() - startTime));
    }

    /** Ends the trace: one not yet committed is committed now. */
    public synchronized void end() {
        commit();
    }
}
