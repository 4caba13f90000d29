package com.alibaba.lightapp.runtime.ariver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.lightapp.runtime.miniapp.activity.MiniAppMainComponentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.rimet.R;
import unnamed.MultiPickRequest;

@RunWith(RobolectricTestRunner.class)
public class TheOneActivityBaseTest {

    @After
    public void stopEngine() {
        // The launcher singleton outlives the test, so leaving it initialised or with a web core
        // version set would change which screen the next test's request opens.
        TheOneLauncher.getInstance().setFrameworkInited(false);
        TheOneLauncher.getInstance().setUCCoreVersion(null);
    }

    private static Intent openFrom(Activity host, String appId) {
        new MultiPickRequest(appId).start(host);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aMiniAppTheEngineMayRunOpensInTheEngineScreenAndBackEndsIt() {
        // The switches are written before initAriver is called; the second one carries the app id
        // 6000 that is opened below.
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_switches", Context.MODE_PRIVATE).edit()
                .putBoolean("enable_ariver_1212_framework_init", true)
                .putBoolean("enable_android_ariver_1212_6000", true).commit();
        TheOneLauncher.getInstance().setUCCoreVersion("2.13.2.97_release");
        TheOneLauncher.getInstance().initAriver();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent next = openFrom(host, "6000");
        assertEquals(TheOneActivityBase.class.getName(), next.getComponent().getClassName());

        TheOneActivityBase screen = Robolectric.buildActivity(TheOneActivityBase.class, next).setup().get();
        App app = screen.getActivityHelper().getApp();
        assertEquals("6000", app.getAppId());
        assertEquals("pages/index/index", app.getActivePage().getOriginalURI());
        assertSame(app, RVProxy.get(AppManager.class).getAppStack().peek());
        // the first page's view is in the container; the splash has gone
        ViewGroup container = (ViewGroup) screen.findViewById(R.id.fragment_container);
        assertTrue(indexOf(container, app.getActivePage().getRender().getView()) >= 0);
        // Child 0 of the container is expected to be the splash, now gone.
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());

        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(screen.isFinishing());
        assertTrue(!RVProxy.get(AppManager.class).getAppStack().contains(app));
    }

    @Test
    public void withoutTheEngineTheMiniAppOpensInTheComponentScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No switches or web core version are set here, and the launcher is in its reset state, so
        // app 6001 goes to the component screen.
        assertEquals(MiniAppMainComponentActivity.class.getName(), openFrom(host, "6001").getComponent().getClassName());
    }

    /**
     * Returns the position of child by identity, or -1 when the group doesn't hold it.
     */
    private static int indexOf(ViewGroup group, View child) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) == child) {
                return i;
            }
        }
        return -1;
    }

}
