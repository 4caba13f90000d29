/*
 * Opens the org score screen for org 5 with one queued trend answer and checks what is built from
 * it. It covers the request's service and org id, the description of today's score, which day the
 * line chart selects and the action bar subtitle. BackEnd is cleared after the test.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.view.LineChartView;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrgScoreActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void theOrgScoreTrendIsShownWithTheLatestScoredDaySelected() {
        BackEnd.clear();
        // Of the three recent days (scores 500, 600, -1), the newest has no score.
        BackEnd.answer("OrgTrendIService.getOrgTrend", "{\"today\": {\"scoreTotal\": 640, \"scoreStr\": \"Better than most\"},"
                + " \"recentTrendList\": [{\"scoreTotal\": 500, \"date\": \"1\"}, {\"scoreTotal\": 600, \"date\": \"2\"}, {\"scoreTotal\": -1, \"date\": \"3\"}],"
                + " \"orgAuthLeve\": 2, \"orgRightLevel\": 203, \"industryCode\": 7}");
        Intent intent = new Intent().putExtra("display_enterprise_oid", 5L).putExtra("bread_node_name", "Acme");
        OrgScoreActivity activity = Robolectric.buildActivity(OrgScoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The recorded call names its service as well as its method, so this checks the request
        // went to OrgTrendIService.
        assertEquals("OrgTrendIService", TestCalls.last("getOrgTrend").service);
        assertEquals(5L, TestCalls.last("getOrgTrend").args[0]);
        assertEquals("Better than most", ((TextView) activity.findViewById(R.id.tv_org_score_desc)).getText().toString());
        // The newest day has no score (-1): the day before is selected.
        assertEquals(1, ((LineChartView) activity.findViewById(R.id.line)).getTouchPosition());
        // The answer carries orgAuthLeve 2 and orgRightLevel 203; the subtitle must be the
        // enterprise privilege string followed by " V3".
        assertEquals(activity.getString(R.string.settings_privilege_enterprise) + " V3",
                String.valueOf(activity.getSupportActionBar().getSubtitle()));
    }
}
