/*
 * Checks the ding confirmation page, which splits receivers into unconfirmed and confirmed tabs.
 * The test feeds it canned server answers through BackEnd or a ding held in DingDataCenter. Each
 * test opens the activity with a "ding_id" extra and idles the main looper so loading finishes.
 * Then it checks the pager titles, the receiver lists, how a missing ding closes the page, and the
 * sender's remind mode, which locks the pager until back leaves it.
 */
package com.alibaba.android.ding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.alibaba.android.ding.widget.ScrollableViewPager;
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DingConfirmPagerAdapter;
import unnamed.DingDataCenter;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DingConfirmDetailActivityTest {

    /**
     * Clearing after each test keeps its canned answers and recorded calls out of the next one.
     */
    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Clearing before as well means a test starts with no answers left over from another test
     * class.
     */
    @Before
    public void setUp() {
        BackEnd.clear();
    }

    @Test
    public void listsWhoHasNotConfirmedThenWhoHasWhenThatTabIsPicked() {
        // Answers are keyed by service and method name; here receivers 11 and 12 have confirmed
        // and 13 has not.
        BackEnd.answer("IDLDingService.getDingById", "{\"dingId\": \"601\", \"content\": \"Sign the form\", \"sendAt\": 601}");
        BackEnd.answer("IDLDingService.listDingReceivers", "{\"confirmedUids\": [11, 12], \"unconfirmedUids\": [13]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingConfirmDetailActivity.class).putExtra("ding_id", "601");
        DingConfirmDetailActivity activity = Robolectric.buildActivity(DingConfirmDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ScrollableViewPager pager = (ScrollableViewPager) activity.findViewById(R.id.svp_content);
        DingConfirmPagerAdapter adapter = (DingConfirmPagerAdapter) pager.getAdapter();
        // The first tab counts unconfirmed receivers (1, for uid 13) and the second counts
        // confirmed ones (2, for 11 and 12).
        assertTrue(adapter.titles[0].endsWith("(1)"));
        assertTrue(adapter.titles[1].endsWith("(2)"));
        ListView unconfirmed = (ListView) adapter.firstFragment.getView().findViewById(R.id.ding_receivers_list);
        assertEquals(1, unconfirmed.getAdapter().getCount());
        // Each list row is the receiver item string formatted with the uid as a long.
        assertEquals(activity.getString(R.string.ding_receiver_item, 13L), unconfirmed.getAdapter().getItem(0));

        // picking the second tab lists who confirmed
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) activity.findViewById(R.id.indicator);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(1).performClick();
        // Lets the tab switch and the second fragment's view creation finish before its list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView confirmed = (ListView) adapter.secondFragment.getView().findViewById(R.id.ding_receivers_list);
        assertEquals(2, confirmed.getAdapter().getCount());
        // Rows follow the order of confirmedUids, so uid 11 comes first.
        assertEquals(activity.getString(R.string.ding_receiver_item, 11L), confirmed.getAdapter().getItem(0));
    }

    @Test
    public void aDingThatCannotBeFoundClosesThePage() {
        // No answer is registered for ding 602, so loading it fails and the page is expected to
        // finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingConfirmDetailActivity.class).putExtra("ding_id", "602");
        DingConfirmDetailActivity activity = Robolectric.buildActivity(DingConfirmDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSendersActionPicksWhomToRemindUntilBackEndsIt() {
        // A sent ding with one unconfirmed receiver is stored in DingDataCenter. No BackEnd answer
        // is registered, so the page is expected to show this stored ding.
        ObjectDingSent ding = ObjectDingSent.createText("Sign the form");
        ding.setDingId("603");
        ding.setSendAt(603L);
        ding.setSendStatus(ObjectDing.SendStatus.Sent);
        ding.unconfirmedUids.add(13L);
        DingDataCenter.getInstance().updateDing(ding);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingConfirmDetailActivity.class).putExtra("ding_id", "603");
        DingConfirmDetailActivity activity = Robolectric.buildActivity(DingConfirmDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScrollableViewPager pager = (ScrollableViewPager) activity.findViewById(R.id.svp_content);

        // The OK action enters remind mode: the pager stops scrolling so the choice stays on one
        // tab, and the title changes to the cancel-remind text.
        activity.findViewById(R.id.tv_ok).performClick();
        assertFalse(pager.isScrollable());
        assertEquals(activity.getString(R.string.dt_task_cancel_remind), activity.getSupportActionBar().getTitle().toString());

        // back leaves the choosing, not the page
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(pager.isScrollable());
        assertEquals(activity.getString(R.string.ding_confirm_detail_v2), activity.getSupportActionBar().getTitle().toString());
    }
}
