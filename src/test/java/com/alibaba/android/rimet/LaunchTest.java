/*
 * Checks under Robolectric that a start with no signed-in user goes through the home launcher
 * activity, which finishes at once, to the password sign-in screen. The intent comes from
 * Start.startIntent, so start.activity or start.extras set for the run apply here as well.
 */
package com.alibaba.android.rimet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.user.login.SignUpWithPwdActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startSendsAUserWhoIsNotSignedInToSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The message names the actual application class on failure; a subclass such as
        // TestLauncherApplication also passes.
        assertTrue(app.getClass().getName(), app instanceof LauncherApplication);
        Intent intent = Start.startIntent(app);
        assertEquals(LaunchHomeActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume; the finishing activity's next start is only
        // recorded by its shadow, not launched.
        Activity activity = Robolectric.buildActivity(LaunchHomeActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpWithPwdActivity.class.getName(), next.getComponent().getClassName());
        Activity signIn = Robolectric.buildActivity(SignUpWithPwdActivity.class, next).setup().get();
        // An attached decor view shows the sign-in window was really created and shown.
        assertTrue(signIn.getWindow().getDecorView().isAttachedToWindow());
    }
}
