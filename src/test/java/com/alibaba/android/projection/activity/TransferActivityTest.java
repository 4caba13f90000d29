/*
 * With one remote config flag turned on, opening projection goes through an intermediate activity
 * that finishes at once and opens the projection page, recording the open time on the engine. A
 * second open two seconds later still finishes but leaves that time unchanged, so the page opens
 * at most once per five seconds.
 */
package com.alibaba.android.projection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.alibaba.android.projection.manager.ProjectionEngine;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.projection.FocusInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    @After
    public void plainConfig() {
        // The config service is a registered singleton, so each test ends by putting back a plain
        // one.
        ServiceLocator.register(MainModuleInterface.class, new MainModuleInterface());
    }

    @Test
    public void openProjectionGoesThroughTransferWhichOpensThePageOncePerFiveSeconds() {
        ServiceLocator.register(MainModuleInterface.class, new MainModuleInterface() {
            @Override
            public boolean getBooleanConfig(String module, String key, boolean defaultValue) {
                // Only this flag is forced true; every other key returns its default.
                return "focus_projection_no_device_support_m_v2".equals(key) || defaultValue;
            }
        });
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FocusInterface.getInstance().shareFocus(home);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), next.getComponent().getClassName());

        // Moving the clock ten seconds first puts the first open clear of the five-second window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        long before = SystemClock.elapsedRealtime();
        TransferActivity first = Robolectric.buildActivity(TransferActivity.class, next).setup().get();
        assertTrue(first.isFinishing());
        long opened = ProjectionEngine.getInstance().lastOpenPageTime;
        assertTrue(opened >= before);

        // Two seconds falls inside the window, so the page is not opened again and the recorded
        // time keeps its first value.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        TransferActivity second = Robolectric.buildActivity(TransferActivity.class, next).setup().get();
        assertTrue(second.isFinishing());
        assertEquals(opened, ProjectionEngine.getInstance().lastOpenPageTime);
    }
}
