/*
 * Checks that the module API singleton is RedPacketsInterfaceImpl and that its detail navigation
 * reaches RedPacketsDetailActivity. It then checks that the detail screen lists one row for each
 * pick that BackEnd returns. BackEnd holds canned answers keyed by "Service.method" and records
 * the calls made. It is cleared before and after the test so answers and calls do not leak between
 * tests.
 */
package com.alibaba.android.dingtalk.redpackets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.redpackets.activities.RedPacketsDetailActivity;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RedPacketsInterfaceImplTest {

    /**
     * BackEnd is static, so it is cleared after every test whatever the outcome.
     */
    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void detailOpensFromTheModuleApiAndListsThePicks() {
        BackEnd.clear();
        // Cluster c1 is answered with two flows, so the detail list is expected to hold exactly
        // two data rows.
        BackEnd.answer("RedEnvelopQueryIService.queryRedEnvelopClusterByPage",
                "{\"redEnvelopCluster\":{\"sender\":5,\"clusterId\":\"c1\",\"type\":1,\"size\":2,\"count\":2,\"amount\":\"3.00\",\"congratulations\":\"Hi\"},"
                        + "\"redEnvelopFlows\":[{\"sender\":5,\"receiver\":7,\"clusterId\":\"c1\",\"flowId\":1,\"amount\":\"1.00\",\"status\":1},"
                        + "{\"sender\":5,\"receiver\":8,\"clusterId\":\"c1\",\"flowId\":2,\"amount\":\"2.00\",\"status\":1}]}");
        assertTrue(RedPacketInterface.getInstance() instanceof RedPacketsInterfaceImpl);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Sender 5 and cluster "c1" match the canned cluster, so the detail's query gets that
        // answer.
        RedPacketInterface.getInstance().nav2RedPacketsDetailActivity(from, null, 5L, "c1", 1);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // Resolving through the package manager checks the activity the intent reaches, whether
        // the intent names its component or not.
        assertEquals(RedPacketsDetailActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        // The detail is built with the started intent, so it receives the extras the module API
        // put there.
        RedPacketsDetailActivity detail = Robolectric.buildActivity(RedPacketsDetailActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) detail.findViewById(R.id.redpackets_list);
        // Header and footer views count in the adapter. For example, getCount 4 with one header
        // and one footer gives 2 data rows.
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        assertEquals(2, rows);
        // The toString of a recorded call is "Service.method", which shows that the detail asked
        // for the cluster page.
        assertEquals("RedEnvelopQueryIService.queryRedEnvelopClusterByPage", TestCalls.last("queryRedEnvelopClusterByPage").toString());
    }
}
