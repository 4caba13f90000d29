/*
 * Handles XPN push messages of type 2 and turns a valid, timely one into an incoming-call alert.
 * onReceive runs a chain of checks, and each failing check commits a rate failure with its reason
 * and returns. When all checks pass, it shows an XpnIncomingSession through TeleIncomingManager,
 * broadcasts a network ping, commits success and stores an AlertRecord in the shared
 * XpnAlertManager. The session's end time is the start plus 35 seconds, the same window that
 * XpnAlertManager checks.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.laiwang.xpn.XpnMessage;
import com.alibaba.laiwang.xpn.XpnMessageHandler;

import java.util.concurrent.TimeUnit;

public final class XpnCallAlertHandler implements XpnMessageHandler {
    private final XpnAlertManager manager;

    public XpnCallAlertHandler(XpnAlertManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(int messageType, XpnMessage message) {
        // An unsupported feature or any other message type returns silently, without a metric.
        if (!CallFeatureSwitch.isXpnSupported() || messageType != 2) {
            return;
        }
        if (!isValidMessage(message)) {
            CallbackProxyFactory.getInstance().commitRateFail("tele_conf", "xpn_alert", "-1", "invalid message");
            Logger4.log("tele_conf", "TeleXpnService", "xpn alert fail: invalid message");
            return;
        }
        long currentTime = AppUtils.now();
        // startTime is preferred, and a missing or zero value falls back to time. If both are
        // absent, startTime stays 0 and the timeout check rejects the message.
        long startTime = message.getBody().optLong("startTime");
        if (startTime == 0) {
            startTime = message.getBody().optLong("time");
        }
        // A start time in the future is rejected as an invalid timestamp.
        if (startTime > currentTime) {
            CallbackProxyFactory.getInstance().commitRateFail("tele_conf", "xpn_alert", "-1", "invalid timestamp");
            Logger4.log("tele_conf", "TeleXpnService", "xpn alert fail: invalid timestamp");
            return;
        }
        long endTime = startTime + TimeUnit.SECONDS.toMillis(35);
        // Example: a start of 1000000 gives an end of 1035000, so at 1036000 the message is too
        // old.
        if (currentTime > endTime) {
            CallbackProxyFactory.getInstance().commitRateFail("tele_conf", "xpn_alert", "-1", "timeout message");
            Logger4.log("tele_conf", "TeleXpnService", "xpn alert fail: timeout message");
            return;
        }
        // At least 5 seconds must remain. At 1031000 the sum 1036000 exceeds 1035000, so it fails.
        // At 1030000 the sum equals 1035000, so it passes.
        if (currentTime + TimeUnit.SECONDS.toMillis(5) > endTime) {
            CallbackProxyFactory.getInstance().commitRateFail("tele_conf", "xpn_alert", "-1", "not enough time to alert");
            Logger4.log("tele_conf", "TeleXpnService", "xpn alert fail: not enough time to alert");
            return;
        }
        if (!RecordParams.isInBackground()) {
            CallbackProxyFactory.getInstance().commitRateFail("tele_conf", "xpn_alert", "-1", "app is foreground");
            Logger4.log("tele_conf", "TeleXpnService", "xpn alert fail: app is foreground");
            return;
        }
        // A pending incoming session blocks the alert, so it is never replaced by an XPN session.
        if (TeleIncomingManager.InstanceHolder.getInstance().currentSession != null) {
            CallbackProxyFactory.getInstance().commitRateFail("tele_conf", "xpn_alert", "-1", "another incoming conf already");
            Logger4.log("tele_conf", "TeleXpnService", "xpn alert fail: another incoming conf already");
            return;
        }
        if (RecordParams.isConfRunning()) {
            CallbackProxyFactory.getInstance().commitRateFail("tele_conf", "xpn_alert", "-1", "another running conf already");
            Logger4.log("tele_conf", "TeleXpnService", "xpn alert fail: another running conf already");
            return;
        }
        String callerName = message.getBody().optString("msg");
        // alert
        if (message != null) {
            TeleIncomingManager.InstanceHolder.getInstance().showIncoming(
                new XpnIncomingSession(callerName, endTime));

            // ping lwp
            Logger4.log("tele_conf", "TeleXpnService", "ping lwp");
            // The ping is broadcast only after the alert has been shown.
            AppContextHolder.getInstance().getContext()
                .sendBroadcast(new Intent("LWP_ACTION_NETWORK_PING"));
            CallbackProxyFactory.getInstance().commitRateSuccess("tele_conf", "xpn_alert");
            Logger4.log("tele_conf", "TeleXpnService", "xpn alert success");
            // Locks on the same list that isAlertedRecently iterates, so the add never overlaps a
            // read.
            synchronized (manager.alertRecords) {
                XpnAlertManager.AlertRecord record = new XpnAlertManager.AlertRecord();
                record.startTime = startTime;
                record.recordTime = AppUtils.now();
                manager.alertRecords.add(record);
            }
        }
    }

    private boolean isValidMessage(XpnMessage message) {
        if (message == null
            || message.getBody() == null
            || message.getToUid() != UserAccountManager.getInstance().getUserId()) {
            return false;
        }
        String msgBiz = message.getBiz();
        // An empty biz falls back to the body's type field. For example, an empty biz with type
        // voice is accepted.
        if (TextUtils.isEmpty(msgBiz) && message.getBody() != null) {
            // fall back to the type in the body
            msgBiz = message.getBody().optString("type");
        }
        // An exact, case-sensitive match against ALERT_BIZ_TYPES, with null entries skipped.
        for (String alertBiz : XpnAlertManager.ALERT_BIZ_TYPES) {
            if (alertBiz != null && alertBiz.equals(msgBiz)) {
                return true;
            }
        }
        return false;
    }
}
