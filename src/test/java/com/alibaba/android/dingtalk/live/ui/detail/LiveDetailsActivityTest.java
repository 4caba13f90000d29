/*
 * Robolectric test that stubs two back-end replies and routes from a plain activity to the live
 * details screen through LiveRouter. It then builds that screen from the started intent and checks
 * the figures it shows. The stubs are registered before the screen is set up. The main looper is
 * idled before the assertions so the queued replies reach the views.
 */
package com.alibaba.android.dingtalk.live.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.LiveRouter;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailsActivityTest {

    @After
    public void clearBackEnd() {
        // Runs after every test so answers stubbed here do not carry into the next test.
        BackEnd.clear();
    }

    @Test
    public void detailShowsTheLiveFiguresAndViewerCounts() {
        BackEnd.clear();
        // The statistics reply sets messageCount 5, praiseCount 7, allViewCount 12 and
        // unViewAllCount -1. The first two feed the two text views; the last two feed the pager's
        // tab titles.
        BackEnd.answer("LiveService.getLiveStatistics",
                "{\"title\":\"Weekly\",\"duration\":60000,\"messageCount\":5,\"praiseCount\":7,\"allViewCount\":12,\"unViewAllCount\":-1}");
        BackEnd.answer("LiveService.listLiveViewers", "{\"liveViewers\":[{\"openId\":1,\"nick\":\"Ann\"}],\"isEnd\":true}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRouter.openDetail(from, "cid1", "uuid1", "Weekly", null);
        // The router only starts an intent, so the test resolves it through the package manager to
        // check which activity it targets.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        LiveDetailsActivity activity = Robolectric.buildActivity(LiveDetailsActivity.class, next).setup().get();
        // Runs the main-thread work queued during setup, so the stubbed replies are applied before
        // the views are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_message_count)).getText().toString());
        assertEquals("7", ((TextView) activity.findViewById(R.id.tv_praise_count)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Page 0 ends with allViewCount in parentheses: 12 gives "(12)".
        assertTrue(pager.getAdapter().getPageTitle(0).toString().endsWith("(12)"));
        // a negative count is shown as 0
        assertTrue(pager.getAdapter().getPageTitle(1).toString().endsWith("(0)"));
    }
}
