/*
 * Abstract started service that switches UT and ACCS logging on or off from two string extras of
 * each start Intent. "1" enables a channel and "0" disables it. A missing, empty or other value
 * leaves that channel as it is, so one Intent can change either channel alone. Enabling UT
 * installs a logger that routes every level to Tracer.debug under the "ut" category and turns on
 * UtLogManager debug. Disabling UT removes that logger. Binding is not supported.
 */
package com.alibaba.android.rimet.logswitch;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.util.ALog;

import unnamed.Tracer;
import unnamed.UtLogManager;
import unnamed.UtLogger;

public abstract class BaseLoggerService extends Service {
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new Handler();
        Log.e("channellog", "channellog onCreate");
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // With START_STICKY the system can restart the service with a null Intent, and this guard
        // makes such a start change nothing.
        if (intent != null) {
            String openUTLog = intent.getStringExtra("intent_key_open_ut_log");
            String openACCSLog = intent.getStringExtra("intent_key_open_accs_log");
            Tracer.info("[TAG] " + "ChannelLogService", "[ChannelLogService] channle service onStartCommand ut:" + openUTLog + " accs:" + openACCSLog, "base");
            if (!TextUtils.isEmpty(openUTLog)) {
                if ("1".equals(openUTLog)) {
                    Log.e("channellog", "channellog open ut");
                    Tracer.info("[TAG] " + "ChannelLogService", "[ChannelLogService] open UT log", "base");
                    setUtLogOpen(true);
                    UtLogManager.setDebug(true);
                } else if ("0".equals(openUTLog)) {
                    Log.e("channellog", "channellog close ut");
                    setUtLogOpen(false);
                    Tracer.info("[TAG] " + "ChannelLogService", "[ChannelLogService] close UT log", "base");
                    UtLogManager.setDebug(false);
                }
            }
            if (!TextUtils.isEmpty(openACCSLog)) {
                if ("1".equals(openACCSLog)) {
                    Log.e("channellog", "channellog open accs");
                    Tracer.info("[TAG] " + "ChannelLogService", "[ChannelLogService] open ACCS log", "base");
                    ALog.a(true);
                    // Only enabling calls setUseTlog(false), and a later "0" does not reverse it.
                    ALog.setUseTlog(false);
                } else if ("0".equals(openACCSLog)) {
                    Log.e("channellog", "channellog close accs");
                    Tracer.info("[TAG] " + "ChannelLogService", "[ChannelLogService] close UT log", "base");
                    ALog.a(false);
                }
            }
        }
        // Asks the system to recreate the service after it is killed instead of leaving it
        // stopped.
        return Service.START_STICKY;
    }

    /**
     * Each true call installs a new anonymous logger that replaces any earlier one, and false
     * clears it by passing null.
     */
    private void setUtLogOpen(boolean openUTLog) {
        if (openUTLog) {
            Tracer.debug("[TAG] " + "ChannelLogService", "UT SetLogger Open ", "ut");
            UtLogManager.setLogger(new UtLogger() {
                @Override
                public final boolean isValid() {
                    return true;
                }

                @Override
                public final int getLogLevel() {
                    return 5;
                }

                @Override
                public final void logd(String tag, String msg) {
                    // All log methods format the same way and go to Tracer.debug whatever the
                    // level. Example: tag "net" and msg "ok" become "[tag]:net [msg]:ok".
                    Tracer.debug("[TAG] " + "ChannelLogService", "[tag]:" + tag + " " + "[msg]:" + msg, "ut");
                }

                @Override
                public final void logi(String tag, String msg) {
                    Tracer.debug("[TAG] " + "ChannelLogService", "[tag]:" + tag + " " + "[msg]:" + msg, "ut");
                }

                @Override
                public final void logw(String tag, String msg) {
                    Tracer.debug("[TAG] " + "ChannelLogService", "[tag]:" + tag + " " + "[msg]:" + msg, "ut");
                }

                @Override
                public final void loge(String tag, String msg) {
                    Tracer.debug("[TAG] " + "ChannelLogService", "[tag]:" + tag + " " + "[msg]:" + msg, "ut");
                }

                @Override
                public final void loge(String tag, String msg, Throwable tr) {
                    // Only the throwable's message is appended, not its stack trace. Example:
                    // "[tag]:t [msg]:m [exp]:boom", or just "[tag]:t [msg]:m" when tr is null.
                    Tracer.debug("[TAG] " + "ChannelLogService", "[tag]:" + tag + " " + "[msg]:" + msg + (tr != null ? " " + "[exp]:" + tr.getMessage() : ""), "ut");
                }

                @Override
                public final void logw(String tag, String msg, Throwable tr) {
                    Tracer.debug("[TAG] " + "ChannelLogService", "[tag]:" + tag + " " + "[msg]:" + msg + (tr != null ? " " + "[exp]:" + tr.getMessage() : ""), "ut");
                }
            });
            return;
        }
        UtLogManager.setLogger(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only handles start requests.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("channellog", "channellog onDestroy");
        Tracer.info("[TAG] " + "ChannelLogService", "[ChannelLogService] onDestroy", "base");
        super.onDestroy();
    }
}
