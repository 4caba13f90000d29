/*
 * Starting the projection notification starts a service, which goes foreground with id 2001 on the
 * "mute" channel. Its notification cannot be cleared by the user, carries the ongoing-projection
 * title and opens the projection screen when tapped. Destroying the service takes it out of the
 * foreground.
 */
package com.alibaba.android.projection.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import unnamed.FocusNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FocusNotificationServiceTest {

    @Test
    public void projectionNotificationStaysInForegroundUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        FocusNotificationManager.getInstance(app).startNotification();
        // The manager only starts the service; the notification comes from the service's own
        // create step, run here from the started Intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FocusNotificationService.class.getName(), started.getComponent().getClassName());

        ServiceController<FocusNotificationService> controller = Robolectric.buildService(FocusNotificationService.class, started).create();
        ShadowService service = shadowOf(controller.get());
        Notification notification = service.getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(2001, service.getLastForegroundNotificationId());
        // FLAG_NO_CLEAR is checked as a single bit, so other flags may also be set.
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
        assertEquals(app.getString(R.string.dt_focus_projection_ongoing),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("mute", notification.getChannelId());
        assertEquals("com.alibaba.android.projection.activity.FocusProjectionActivity",
                notification.contentIntent == null ? null : shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        controller.destroy();
        // Destroying the service is the stop; no separate stop call is made.
        assertTrue(service.isForegroundStopped());
    }
}
