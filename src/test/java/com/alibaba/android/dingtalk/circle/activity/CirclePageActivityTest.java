/*
 * Checks that a close asked for by a page shown in CirclePageActivity reaches the
 * CirclePageDisplayer registered for that page's URL. The test initialises the CirclePageManager
 * singleton for the HOME source, puts a displayer keyed by a preference name into its pages map
 * under the URL, and opens the activity with the same URL as an extra. It then sends
 * finish_activity as a local broadcast, expects the screen to finish, and takes it through pause,
 * stop and destroy before reading the preference, which must have turned true. The singleton is
 * static, so it is de-initialised for HOME after each test.
 */
package com.alibaba.android.dingtalk.circle.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.circle.common.CirclePageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.CirclePageDisplayer;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class CirclePageActivityTest {

    @After
    public void tearDown() {
        CirclePageManager.SingletonHolder.INSTANCE.deInit(CirclePageManager.SRC.HOME);
    }

    @Test
    public void aPageThatAsksToCloseIsNotShownAgain() {
        String url = "https://guide.example/circle/intro";
        CirclePageManager manager = CirclePageManager.SingletonHolder.INSTANCE;
        manager.init(RuntimeEnvironment.getApplication(), CirclePageManager.SRC.HOME);
        // The displayer is tied to the preference key circle_guide_intro_closed, which reads false
        // right after setup.
        CirclePageDisplayer displayer = new CirclePageDisplayer("circle_guide_intro_closed");
        // The test expects the activity to find its displayer by URL, so this map key and the
        // extra must be the same string.
        manager.pages.put(url, displayer);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirclePageActivity.class);
        intent.putExtra("extra_circle_page_url", url);
        ActivityController<CirclePageActivity> controller = Robolectric.buildActivity(CirclePageActivity.class, intent).setup();
        CirclePageActivity page = controller.get();
        assertFalse(PreferenceStore.getBoolean("circle_guide_intro_closed", false));

        // The page's script says "close": the screen ends and its close reaches the displayer.
        LocalBroadcastManager.getInstance(page).sendBroadcast(new Intent("finish_activity"));
        // Draining the looper delivers the broadcast and whatever the receiver posts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // The preference is read only after destroy, so the close is expected to be recorded while
        // the activity is torn down, not when finish is called.
        controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceStore.getBoolean("circle_guide_intro_closed", false));
    }
}
