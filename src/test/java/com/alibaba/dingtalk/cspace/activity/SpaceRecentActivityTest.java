package com.alibaba.dingtalk.cspace.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.laiwang.idl.client.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.SpaceFeedUtils;

@RunWith(RobolectricTestRunner.class)
public class SpaceRecentActivityTest {

    @Test
    public void theRecentFilesShownFollowTheFeedFilter() {
        BackEnd.clear();
        BackEnd.answer("CSpaceService.listRecentFile", "{\"success\": true, \"files\": ["
                + "{\"spaceId\": 5, \"serverId\": \"1\", \"name\": \"plan.docx\", \"modifiedTime\": 1000},"
                + "{\"spaceId\": 5, \"serverId\": \"2\", \"name\": \"photo.jpg\", \"modifiedTime\": 2000}]}");
        PreferenceStore.putInt("space_feed_filter", SpaceFeedUtils.FILTER_PICTURES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceRecentActivity.class);
        SpaceRecentActivity activity = Robolectric.buildActivity(SpaceRecentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("photo.jpg", ((DentryModel) list.getAdapter().getItem(0)).getName());
        PreferenceStore.putInt("space_feed_filter", SpaceFeedUtils.FILTER_ALL);
    }
}
