/*
 * Drives the region picker level by level, using the region keys in its adapter. Regions load
 * asynchronously, so each test polls until the adapter has rows. Picking a leaf sends one
 * selector_region local broadcast carrying the joined key path, a code and the caller's
 * activity_identify, then finishes. Back steps up one level at a time, and the screen leaves only
 * from the top level.
 */
package com.alibaba.android.user.profile.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class SelectorCityActivityTest {

    /**
     * Returns the index of the row whose Region key equals key and throws when none does, so it
     * also works as an assertion that a region is listed.
     */
    private static int indexOf(SelectorCityActivity activity, String key) {
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            if (key.equals(((com.alibaba.android.dingtalkbase.utils.RegionUtils.Region) activity.adapter.getItem(i)).key)) {
                return i;
            }
        }
        throw new AssertionError("no region " + key);
    }

    private static void click(SelectorCityActivity activity, String key) {
        ListView list = (ListView) activity.findViewById(R.id.lv_city);
        // Clicks a row view built by the adapter itself rather than one laid out in the ListView,
        // so no layout pass is needed.
        activity.adapter.getView(indexOf(activity, key), null, list).performClick();
    }

    @Test
    public void pickingALeafLevelByLevelSendsItsPathAndCloses() throws Exception {
        final List<Intent> picked = new ArrayList<>();
        SelectorCityActivity activity = Robolectric.buildActivity(SelectorCityActivity.class,
                new Intent().putExtra("activity_identify", "org_region")).setup().get();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                picked.add(intent);
            }
        }, new IntentFilter("selector_region"));
        // Waits for at most 100 passes of 50 ms, five seconds, for regions to load; the assertion
        // after the loop fails if none arrived.
        for (int i = 0; i < 100 && activity.adapter.getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.adapter.getCount() > 0);

        click(activity, "中国");
        click(activity, "浙江");
        // The second level is not a leaf, so the screen is still open after it.
        assertFalse(activity.isFinishing());
        click(activity, "宁波");
        // Delivers the broadcast and the finish that follow the leaf click.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(1, picked.size());
        Intent result = picked.get(0);
        // The key joins the three picked levels with underscores.
        assertEquals("中国_浙江_宁波", result.getStringExtra("region_key"));
        assertEquals("330200", result.getStringExtra("tempCode"));
        assertEquals("org_region", result.getStringExtra("activity_identify"));
    }

    @Test
    public void backGoesUpOneLevelBeforeLeaving() throws Exception {
        SelectorCityActivity activity = Robolectric.buildActivity(SelectorCityActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.adapter.getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        click(activity, "中国");
        click(activity, "浙江");
        // One back from the third level leaves province set and city null, and the list again
        // holds the key looked up next.
        activity.onBackPressed();
        assertNotNull(activity.province);
        assertEquals(null, activity.city);
        indexOf(activity, "北京");
        // A second back returns to the top level without finishing; only the third back leaves.
        activity.onBackPressed();
        indexOf(activity, "新加坡");
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
