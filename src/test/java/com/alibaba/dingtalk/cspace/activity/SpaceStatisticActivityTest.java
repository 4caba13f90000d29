package com.alibaba.dingtalk.cspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpaceStatisticActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void theFilesReadersAreAskedForByViewAndDownload() {
        BackEnd.clear();
        BackEnd.answer("CSpaceService.listUidsByFileIdAndAccessType", "{\"success\": true, \"users\": [{\"userId\": 7, \"info\": \"opened\"}]}");
        DentryModel file = new DentryModel();
        file.setSpaceId("5");
        file.setServerId("77");
        file.setName("plan.docx");
        file.setCid("cid1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceStatisticActivity.class);
        intent.putExtra("dentry_model", file);
        intent.putExtra("space_type", 4);
        intent.putExtra("space_org_id", 9L);
        SpaceStatisticActivity activity = Robolectric.buildActivity(SpaceStatisticActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call call = TestCalls.last("listUidsByFileIdAndAccessType");
        assertEquals("listUidsByFileIdAndAccessType", call.method);
        assertEquals(77L, call.args[0]);
        assertEquals(5L, call.args[1]);
        assertEquals(Arrays.asList(1, 2), call.args[2]);
        // The back-end stand-in answers inside onCreate, before the pager has made its tabs, so the
        // screen drops that answer (its code waits for the read tab); only the request is checked.
        assertNotNull(activity.readFragment);
    }
}
