/*
 * Checks the waiting step once the device is ready for configuration. With params_can_start_config
 * set, the start-config view shows in place of the waiting layout. The step also asks
 * queryProductConfigInfo for the product picture and stores the returned key as the picture URL.
 * The test checks the arguments of that call through BackEnd.calls(), and BackEnd is cleared
 * afterwards.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalk.guard.ui.activity.ManualMeshActivity;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BindContract;

@RunWith(RobolectricTestRunner.class)
public class LanWaitingFragmentTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void aDeviceReadyToConfigureShowsTheProductPictureTheBackEndNames() {
        AlphaManager.getInstance().init();
        // The reply's key is the picture URL the step is expected to store. Its value field is
        // passed through unchecked.
        BackEnd.answer("ApDeviceIService.queryProductConfigInfo", "{\"key\": \"https://cdn.example/ap.png\", \"value\": 8000}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualMeshActivity.class).putExtra("params_corp_id", "corp1");
        ManualMeshActivity activity = Robolectric.buildActivity(ManualMeshActivity.class, intent).setup().get();
        BindContract.DataSource dataSource = activity.getDataListener();
        // devServId and product key are set before the fragment is added, because they become the
        // query's arguments.
        dataSource.setDevServId(14);
        dataSource.setProductKey("ap-1");
        LanWaitingFragment fragment = LanWaitingFragment.newInstance();
        Bundle args = new Bundle();
        // true chooses the start-config view. The waiting layout is expected to be gone.
        args.putBoolean("params_can_start_config", true);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_start_config).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_waiting).getVisibility());
        assertEquals("https://cdn.example/ap.png", dataSource.getPicUrl());
        // Keeps the last recorded call with this method name. If none was made, query stays null
        // and the next line fails with a NullPointerException instead of an assertion message.
        BackEnd.Call query = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("queryProductConfigInfo".equals(call.method)) {
                query = call;
            }
        }
        // The query passes devServId first and the product key second.
        assertEquals(14, query.args[0]);
        assertEquals("ap-1", query.args[1]);
    }
}
