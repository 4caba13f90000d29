/*
 * Exercises the Doraemon artifact registry and its lifecycle monitor. The first test reads what
 * application start left behind: the context, the main-process check, and named artifacts, where
 * NAVIGATOR is one shared object, THREAD is new on each lookup and an unknown name gives null. The
 * second registers a fetcher and gets its object back by name. The third puts an app-state
 * listener on the LIFECYCLE artifact, drives an activity from started to stopped, and expects
 * foreground then background in that order.
 */
package com.alibaba.doraemon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoraemonTest {

    @Test
    public void applicationStartSetsUpContextAndArtifacts() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, Doraemon.getContext());
        assertTrue(Doraemon.isMainProcess());
        // Two lookups give the identical instance, so NAVIGATOR is held once rather than built per
        // caller.
        assertSame(Doraemon.getArtifact("NAVIGATOR"), Doraemon.getArtifact("NAVIGATOR"));
        // each caller of THREAD and REQUEST sets up one of its own
        assertNotSame(Doraemon.getArtifact("THREAD"), Doraemon.getArtifact("THREAD"));
        assertNull(Doraemon.getArtifact("NO_SUCH_ARTIFACT"));
    }

    @Test
    public void registeredFetcherServesItsArtifact() {
        final Object service = new Object();
        // The fetcher's init does nothing; returning the same captured object each time is what
        // lets assertSame below hold.
        Doraemon.registerArtifactFetcher("TEST_ARTIFACT", new ArtifactFetcher() {
            @Override
            public void init(Context context) {
            }

            @Override
            public Object getArtifact() {
                return service;
            }
        });
        assertSame(service, Doraemon.getArtifact("TEST_ARTIFACT"));
    }

    @Test
    public void activityLifecycleFeedsAppState() {
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        final List<String> events = new ArrayList<>();
        APPStateListener listener = new APPStateListener() {
            @Override
            public void onEnterBackground() {
                events.add("background");
            }

            @Override
            public void onEnterForeground() {
                events.add("foreground");
            }
        };
        // The listener is removed in the finally block, so a failed assert does not leave it
        // registered on the shared monitor for other tests.
        monitor.registerAppStateListener(listener);
        try {
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
            assertFalse(monitor.isBackground());
            assertSame(controller.get(), monitor.getForegroundTopActivity());
            // Pausing and stopping the only started activity is what moves the monitor to
            // background and clears its top activity.
            controller.pause().stop();
            assertTrue(monitor.isBackground());
            assertNull(monitor.getForegroundTopActivity());
            // events.toString() is the failure message, so a wrong order reports the events
            // actually recorded.
            assertTrue(events.toString(), events.equals(java.util.Arrays.asList("foreground", "background")));
        } finally {
            monitor.unregisterAppStateListener(listener);
        }
    }
}
