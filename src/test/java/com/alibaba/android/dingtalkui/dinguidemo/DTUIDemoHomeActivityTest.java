/*
 * Expands the second group of the demo home's catalog and taps its first entry. It then follows
 * the started intent into DTUISubActivity, checking that the group and child positions travel as
 * extras and that the page puts a fragment into main_content.
 */
package com.alibaba.android.dingtalkui.dinguidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.alibaba.android.dingtalkui.dinguidemo.activity.DTUIDemoHomeActivity;
import com.alibaba.android.dingtalkui.dinguidemo.activity.DTUISubActivity;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DTUIDemoHomeActivityTest {

    @Test
    public void aCatalogEntryOpensItsDemoPage() {
        DTUIDemoHomeActivity home = Robolectric.buildActivity(DTUIDemoHomeActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.elv_index);
        // Child rows get flat positions only while their group is expanded, so group 1 is expanded
        // first.
        list.expandGroup(1);
        // The packed position for group 1, child 0 becomes the flat index that performItemClick
        // expects.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(null, flat, 0);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DTUISubActivity.class.getName(), next.getComponent().getClassName());
        // The -1 defaults make a missing extra fail the check, where a default of 0 would pass by
        // accident.
        assertEquals(1, next.getIntExtra("groupPosition", -1));
        assertEquals(0, next.getIntExtra("childPosition", -1));

        // The sub page is built from the very intent the home started, so it gets the same extras.
        DTUISubActivity page = Robolectric.buildActivity(DTUISubActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.main_content));
    }
}
