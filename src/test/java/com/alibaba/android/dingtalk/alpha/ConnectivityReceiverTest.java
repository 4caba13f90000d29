/*
 * This test checks that ConnectivityReceiver ends an AlphaManager session after a connectivity
 * broadcast when the device is not on the session's recorded network. The manager is set up with a
 * UI listener that collects error codes, and its ssid is set by hand. One broadcast must report
 * exactly one ERROR_CODE_WIFI_DISCONNECTED and clear ssid. A second broadcast must report nothing.
 */
package com.alibaba.android.dingtalk.alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssistCallback;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    @Test
    public void leavingTheSessionsWifiEndsItWithWifiDisconnected() {
        AlphaManager manager = AlphaManager.getInstance();
        // init must succeed before a listener is registered, so the test fails early if it does
        // not.
        assertTrue(manager.init());
        // Every onError code is collected here, so the test can check that only one error was
        // reported.
        final List<Integer> codes = new ArrayList<>();
        manager.registerUIListener(new AssistCallback() {
            @Override
            public void onError(int code, String message) {
                codes.add(code);
            }
        });
        // the network that startAlpha recorded for the session; the device is not on it now
        manager.ssid = "\"DingTalk_office\"";
        // The receiver is built around the manager and called directly with onReceive, without
        // being registered with the system.
        ConnectivityReceiver receiver = new ConnectivityReceiver(manager);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("android.net.conn.CONNECTIVITY_CHANGE"));

        assertEquals(1, codes.size());
        assertEquals(AlphaInterface.ErrorCode.ERROR_CODE_WIFI_DISCONNECTED.mCode, (int) codes.get(0));
        // A null ssid means no session is running, which is why the next broadcast adds no code.
        assertNull(manager.ssid);
        // later broadcasts do nothing until the next session
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals(1, codes.size());
        // AlphaManager is a singleton, so the listener is removed to keep it from hearing later
        // tests.
        manager.unregisterUIListener();
    }
}
