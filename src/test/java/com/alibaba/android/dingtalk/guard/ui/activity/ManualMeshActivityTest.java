/*
 * Runs a manual mesh from start to teardown. A successful WdsCallback for corp1 starts
 * ManualMeshActivity, which shows LanMeshFragment and the scanning subtitle. A MESH_RESULT push
 * reporting two devices for corp1 then changes the subtitle to the device count. Destroying the
 * activity must remove one push callback and leave alpha not running.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.dingtalk.alpha.rpc.push.AlphaPushManager;
import com.alibaba.android.dingtalk.guard.ui.fragment.LanMeshFragment;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AsyncCallback;
import unnamed.NetworkingResultModel;
import unnamed.WdsCallback;

@RunWith(RobolectricTestRunner.class)
public class ManualMeshActivityTest {

    @Test
    public void aStartedManualMeshShowsTheDevicesThatThePushReports() {
        Application app = RuntimeEnvironment.getApplication();
        // what the guard module does when the app starts (DoorGuardImpl.onApplicationCreate)
        com.alibaba.android.dingtalk.alpha.AlphaManager.getInstance().init();
        // The wrapped AsyncCallback does nothing, so only WdsCallback's own success handling acts;
        // it is fed a null result.
        new WdsCallback(new AsyncCallback() {
            @Override
            public void onDataReceived(Object data) {
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
            }
        }, app, "corp1").onDataReceived(null);

        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        // The activity is found by resolving the intent, so the check holds whether the intent
        // names the class directly or is matched to it.
        assertEquals(ManualMeshActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("corp1", next.getStringExtra("params_corp_id"));
        ActivityController<ManualMeshActivity> controller = Robolectric.buildActivity(ManualMeshActivity.class, next).setup();
        ManualMeshActivity activity = controller.get();
        // Idles so the fragment transaction commits before the container is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LanMeshFragment);
        TextView subTitle = (TextView) activity.findViewById(R.id.tv_sub_title);
        assertEquals(activity.getString(R.string.dt_alpha_scan_new_device), subTitle.getText().toString());

        NetworkingResultModel result = new NetworkingResultModel();
        result.success = true;
        result.deviceCount = 2;
        result.corpId = "corp1";
        // The push is handed straight to the manager; with deviceCount 2 the subtitle is the
        // and_alpha_mesh_count string formatted with "2".
        AlphaPushManager.getInstance().handlePush(AlphaPushManager.PushType.MESH_RESULT, result, 0, null);
        assertEquals(String.format(activity.getString(R.string.and_alpha_mesh_count), "2"), subTitle.getText().toString());

        // The callback count is taken before teardown; afterwards it must be exactly one lower.
        int listeners = AlphaPushManager.getInstance().callbacks.size();
        controller.pause().stop().destroy();
        assertEquals(listeners - 1, AlphaPushManager.getInstance().callbacks.size());
        assertFalse(com.alibaba.android.dingtalk.alpha.AlphaManager.getInstance().isAlphaRunning());
    }
}
