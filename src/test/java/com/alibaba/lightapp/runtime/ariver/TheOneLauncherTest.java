package com.alibaba.lightapp.runtime.ariver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TheOneLauncherTest {
    private final TheOneLauncher launcher = TheOneLauncher.getInstance();

    @Before
    public void startEngine() {
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_switches", Context.MODE_PRIVATE).edit()
                .putBoolean("enable_ariver_1212_framework_init", true)
                .putString("enable_ariver_1212_five_percent", "{\"miniAppIdList\": [\"7000\"]}").commit();
        launcher.initAriver();
    }

    @After
    public void stopEngine() {
        launcher.setFrameworkInited(false);
        launcher.setUCCoreVersion(null);
    }

    /**
     * Builds launch params with one string entry, or empty ones when key is null.
     */
    private static Bundle params(String key, String value) {
        Bundle params = new Bundle();
        if (key != null) {
            params.putString(key, value);
        }
        return params;
    }

    @Test
    public void onlyAppsOnAGrayListWithASupportingWebCoreAndFullScreenPagesStartInTheEngine() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.setUCCoreVersion("1.2.34_release");
        assertFalse("a web core older than 2.13.2.97", launcher.startAriverMiniApp("7000", params(null, null)));
        launcher.setUCCoreVersion("2.13.2.97_release");
        assertFalse("not on any gray list", launcher.startAriverMiniApp("7001", params(null, null)));
        assertFalse("weex pages", launcher.startAriverMiniApp("7000", params("bundle_page_render", "weex")));
        assertFalse("half-screen pages", launcher.startAriverMiniApp("7000", params("ddHalfScreen", "true")));
        // All four rejections together must have started no activity.
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        // Passes every check: a listed id, a new enough core, and a page param with no weex or
        // half-screen flag.
        assertTrue(launcher.startAriverMiniApp("7000", params("page", "pages/a/a")));
        assertEquals(TheOneActivityBase.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
