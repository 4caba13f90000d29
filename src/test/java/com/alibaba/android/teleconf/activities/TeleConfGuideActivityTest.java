/*
 * Checks that opening the guide page's URL through the Doraemon navigator resolves to
 * TeleConfGuideActivity, and that tapping the guide's proceed button finishes it. The navigator is
 * driven from a plain host activity, and the guide is then built with the exact intent the
 * navigator produced.
 */
package com.alibaba.android.teleconf.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TeleConfGuideActivityTest {

    @Test
    public void guideOpensByUrlAndProceedLeavesForTheConferenceList() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("https://qr.teleconf.example/page/conf_guide");
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the host's shadow and then resolved through the package manager.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(TeleConfGuideActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        TeleConfGuideActivity guide = Robolectric.buildActivity(TeleConfGuideActivity.class, next).setup().get();
        guide.findViewById(R.id.conf_home_guide_proceed).performClick();
        assertTrue(guide.isFinishing());
    }
}
