/*
 * Covers the incoming-call path that starts from a push: the notification built for an incoming
 * session must open the home activity. A voip push must post one notification and start
 * TeleXpnIncomingService. It must then clear both the session and the notification once its time
 * has passed, and let a later push alert again. The second test sets shared state, namely a
 * feature switch in preferences and the current uid, and moves the main looper's clock forward to
 * drive the ending. Its finally block moves the clock on again and resets the uid so later tests
 * start with no open alert and no user.
 */
package com.alibaba.android.teleconf.service.incoming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.laiwang.xpn.XpnMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.UserAccountManager;
import unnamed.TeleIncomingManager;
import unnamed.XpnAlertManager;
import unnamed.XpnCallAlertHandler;

import unnamed.XpnIncomingSession;

@RunWith(RobolectricTestRunner.class)
public class XpnNotificationHomeTest {

    @Test
    public void touchingTheIncomingCallNotificationOpensTheHomeScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // The session is given a time one minute (60000 ms) after now.
        Notification notification = TeleIncomingNotifier.buildNotification(app,
                new XpnIncomingSession("Ann is calling", System.currentTimeMillis() + 60000L));
        assertNotNull(notification);
        // The shadow returns the intent saved in the notification's content PendingIntent.
        // Resolving that intent through the package manager names the activity that touching the
        // notification would start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LaunchHomeActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }

    @Test
    public void aPushedCallAlertEndsAtItsTimeAndTheNextPushAlertsAgain() {
        Context app = RuntimeEnvironment.getApplication();
        // The uid 1001 matches the one the pushed messages carry. commit writes synchronously, so
        // the switch is stored before the handler runs.
        app.getSharedPreferences("feature_switches", 0).edit().putBoolean("tele_conf_xpn_supported", true).commit();
        UserAccountManager.getInstance().setUid(1001L);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        XpnCallAlertHandler handler = new XpnCallAlertHandler(XpnAlertManager.getInstance());
        try {
            // The voip payload carries the current time as startTime and the caller's name as msg.
            // The test expects exactly one notification and a started TeleXpnIncomingService.
            handler.onReceive(2, new XpnMessage("voip", 1001L, "{\"startTime\": " + System.currentTimeMillis() + ", \"msg\": \"Ann\"}"));
            assertEquals(1, shadowOf(notifications).size());
            assertEquals(TeleXpnIncomingService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

            // Moving the main looper 36 seconds ahead runs the delayed work the alert queued. The
            // test expects the current session to be null and the notification removed afterwards.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
            assertNull(TeleIncomingManager.InstanceHolder.getInstance().currentSession);
            assertEquals(0, shadowOf(notifications).size());

            // A second push after the first has ended must alert again, posting a new
            // notification.
            handler.onReceive(2, new XpnMessage("voip", 1001L, "{\"startTime\": " + System.currentTimeMillis() + ", \"msg\": \"Bob\"}"));
            assertEquals(1, shadowOf(notifications).size());
        } finally {
            // Runs the clock on even when an assertion failed, so an alert still open ends before
            // the next test; the uid is then set back to 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
            UserAccountManager.getInstance().setUid(0L);
        }
    }
}
