package com.alibaba.android.rimet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startBringsUpTheLauncherActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getClass().getName(), app instanceof LauncherApplication);
        Intent intent = Start.startIntent(app);
        assertEquals(LaunchHomeActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LaunchHomeActivity.class, intent).setup().get();
        assertTrue(activity.getWindow().getDecorView().isAttachedToWindow());
    }
}
