/*
 * Opens the figures screen of an ended live through LiveInterface.openLiveData and checks what it
 * shows from a scripted getLiveStatistics answer: the title, the summary
 * dt_lv_record_not_save_by_setting, a grid of four cells, and a hidden rename action. BackEnd is
 * cleared after the test so its answer cannot leak into another.
 */
package com.alibaba.android.dingtalk.live.ui.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LiveDataActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void theEndedLiveShowsItsFiguresAndWhyItsRecordWasNotKept() {
        BackEnd.clear();
        // recordSeenLevel 1 with recordSeenLevelReason 1 is the input behind the summary text
        // asserted below; the grid is checked by its cell count only, not by the values.
        BackEnd.answer("LiveService.getLiveStatistics",
                "{\"title\":\"Weekly\",\"duration\":60000,\"praiseCount\":7,\"uv\":12,\"messageCount\":5,\"recordSeenLevel\":1,\"recordSeenLevelReason\":1}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveInterface.getInstance().openLiveData(from, "cid1", "uuid1", 99L, null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // Manifest resolution confirms that the intent openLiveData starts reaches
        // LiveDataActivity.
        assertEquals(LiveDataActivity.class.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        LiveDataActivity activity = Robolectric.buildActivity(LiveDataActivity.class, next).setup().get();
        // Idling runs the statistics request and fills the views before they are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Weekly", ((TextView) activity.findViewById(R.id.tv_live_title)).getText().toString());
        assertEquals(activity.getString(R.string.dt_lv_record_not_save_by_setting),
                ((TextView) activity.findViewById(R.id.tv_summary)).getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        assertEquals(4, grid.getAdapter().getCount());
        // a viewer, not the anchor: no rename
        assertEquals(View.GONE, activity.findViewById(R.id.tv_rename).getVisibility());
    }
}
