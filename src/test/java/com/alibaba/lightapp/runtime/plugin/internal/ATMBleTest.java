/*
 * Drives the ATMBle plugin through a PluginManager, the way a page's calls reach it, and checks
 * each answer's status and which back-end calls follow. page() builds a manager whose host only
 * supplies the application context and a fixed URL, and whose sendPluginResult stores responses in
 * answers instead of sending them. Tests change the shared BackEnd record and the signed-in uid,
 * so signOut resets both after each one.
 */
package com.alibaba.lightapp.runtime.plugin.internal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.INuvaContext;
import com.alibaba.lightapp.runtime.PluginManager;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.PageHost;

@RunWith(RobolectricTestRunner.class)
public class ATMBleTest {

    /**
     * Filled in arrival order by the overriding sendPluginResult, so answers.get(0) is the reply
     * to the first request; JUnit makes a new instance, and so a new list, for each test.
     */
    private final List<ActionResponse> answers = new ArrayList<>();

    @After
    public void signOut() {
        BackEnd.clear();
        UserAccountManager.getInstance().setUid(0L);
    }

    private PluginManager page() {
        PluginManager manager = new PluginManager(new PageHost() {
            public Console console() { return null; }
            public Activity getActivity() { return null; }
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
            public String getCurrentUrl() { return "https://attend.example/index.html"; }
            public String getRealUrl(String url) { return url; }
            public INuvaContext getNuvaContext() { return null; }
            public void reload() { }
        }) {
            @Override
            public void sendPluginResult(ActionResponse response, String callbackId) {
                answers.add(response);
            }
        };
        manager.register("ATMBle", new ATMBle());
        return manager;
    }

    @Test
    public void aChangeWithoutACorpIsRefused() throws Exception {
        // A uid is set but only updateType is passed, and the record is cleared first, so the zero
        // count below shows the refusal comes before any updateBluetoothConfig call.
        BackEnd.clear();
        UserAccountManager.getInstance().setUid(1001L);
        page().execute(new ActionRequest("ATMBle", "updateBluetoothConfig", new JSONObject().put("updateType", "checkWay"), "1"));
        assertEquals(ActionResponse.Status.ERROR, answers.get(0).getStatus());
        assertEquals(0, TestCalls.count("updateBluetoothConfig"));
    }

    @Test
    public void aCheckInKeptForLaterWhileTheDeviceIsNotNearbyIsAccepted() throws Exception {
        // isCacheInfo true marks the check-in as kept for later; the test expects OK without
        // setting any uid.
        page().execute(new ActionRequest("ATMBle", "checkIn",
                new JSONObject().put("deviceUid", "5").put("isCacheInfo", true).put("timeStamp", 1000L), "1"));
        assertEquals(ActionResponse.Status.OK, answers.get(0).getStatus());
    }
}
