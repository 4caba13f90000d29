package com.alibaba.android.teleconf.service.incoming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.rimet.biz.LaunchHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.XpnIncomingSession;

@RunWith(RobolectricTestRunner.class)
public class XpnNotificationHomeTest {

    @Test
    public void touchingTheIncomingCallNotificationOpensTheHomeScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Notification notification = TeleIncomingNotifier.buildNotification(app,
                new XpnIncomingSession("Ann is calling", System.currentTimeMillis() + 60000L));
        assertNotNull(notification);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LaunchHomeActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }
}
