/*
 * Runs the network path of device binding against FakeDevice, a TCP server on the loopback
 * address. openOnWifi marks Wi-Fi as connected, sets the user id, and passes a bind URL that
 * points at the server's port. It then broadcasts a connectivity change and waits until the
 * device's identity reply has filled the serial number. From there the flow moves on to the group
 * step, where the bind is confirmed with the back end. The activation code is then sent to the
 * device, which records it for the assertions. The device answers on its own thread, so waitFor
 * polls while idling the main looper. tearDown closes the server and resets the user id and
 * BackEnd.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindActivity;
import com.alibaba.android.dingtalk.guardinterface.DeviceBindParams;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import unnamed.UserAccountManager;
import unnamed.DeviceSetupNavigator;
import unnamed.TcpPacket;
import unnamed.PacketIo;

@RunWith(RobolectricTestRunner.class)
public class TCPFragmentTest {

    /** A device on this machine's network: it tells who it is, and takes an activation. */
    static final class FakeDevice extends Thread {
        final ServerSocket server;
        /**
         * Written on the device thread and read by the test thread, so volatile makes the stored
         * request visible to the assertions.
         */
        volatile BleInterface.ActiveRequest activation;

        FakeDevice() throws Exception {
            server = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"));
            // Daemon, so a server left open never keeps the JVM alive.
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // Each connection carries one request and one reply. try-with-resources closes
                    // the socket after replying.
                    try (Socket socket = server.accept()) {
                        DataInputStream in = new DataInputStream(socket.getInputStream());
                        byte[] header = new byte[4];
                        in.readFully(header);
                        // The 4-byte header gives the length of the whole frame, header included.
                        // The header is copied in and only the remaining length minus 4 bytes is
                        // read. For example, a length of 20 means 16 more bytes.
                        byte[] frame = new byte[PacketIo.bytesToInt(header, 0, 4)];
                        System.arraycopy(header, 0, frame, 0, 4);
                        in.readFully(frame, 4, frame.length - 4);
                        // The byte right after the length is the packet type. Type 1 asks the
                        // device who it is, and it answers with a type-2 packet holding its
                        // serial, service id and nick.
                        if (frame[4] == 1) {
                            BleInterface.DeviceActiveInfo info = new BleInterface.DeviceActiveInfo();
                            info.deviceSn = "SN-1";
                            info.devServId = 14;
                            info.nick = "Front door";
                            PacketIo.writePacket(new TcpPacket(2, info), socket.getOutputStream());
                        } else {
                            // Any other type is decoded as an activation request and kept, then
                            // answered with a type-4 "Success" packet.
                            activation = (BleInterface.ActiveRequest) new TcpPacket(frame).payload;
                            PacketIo.writePacket(new TcpPacket(4, "Success"), socket.getOutputStream());
                        }
                    }
                }
            } catch (Exception closed) {
            }
        }
    }

    private FakeDevice device;

    @After
    public void tearDown() throws Exception {
        // Restores the user id to -1, so the 1001 set in openOnWifi does not reach other tests.
        UserAccountManager.getInstance().setUid(-1L);
        BackEnd.clear();
        if (device != null) {
            device.server.close();
        }
    }

    private DeviceBindActivity openOnWifi() throws Exception {
        device = new FakeDevice();
        Application app = RuntimeEnvironment.getApplication();
        // Uid 1001 is the user the bind is made for, and it is expected back as the activation's
        // deviceUid.
        UserAccountManager.getInstance().setUid(1001L);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DeviceBindParams params = new DeviceBindParams();
        // The URL carries the loopback address and the fake device's port, so the flow's TCP
        // connection reaches FakeDevice.
        params.url = "https://qr.vendor.example/page/smartdevice?ip=127.0.0.1&port=" + device.server.getLocalPort();
        Intent intent = new Intent(app, DeviceBindActivity.class).putExtra("params_conn_type", "ble").putExtra("params_device_bind", params);
        DeviceBindActivity activity = Robolectric.buildActivity(DeviceBindActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // A connectivity broadcast makes the activity act on the Wi-Fi now reported as connected
        // and contact the device.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A serial number appears only once the device's identity reply has been handled.
        waitFor(activity, new Condition() {
            @Override
            public boolean met(DeviceBindActivity a) {
                return a.getDataListener().getSerialNumber() != null;
            }
        });
        return activity;
    }

    interface Condition {
        boolean met(DeviceBindActivity activity);
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms so replies handed over from
     * other threads get processed. On timeout it returns quietly, and the caller's assertions
     * report the failure.
     */
    private static void waitFor(DeviceBindActivity activity, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met(activity) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void onTheNetworkTheDeviceTellsWhoItIsAndTheFlowGoesOnToTheGroup() throws Exception {
        DeviceBindActivity activity = openOnWifi();
        assertEquals("SN-1", activity.getDataListener().getSerialNumber());
        assertEquals("Front door", activity.getDataListener().getDeviceName());
        assertEquals(14, activity.getDataListener().getDevServId());

        // Advances the looper by one second so the delayed move to the group step runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("group") instanceof GroupFragment);
    }

    @Test
    public void theBindIsActivatedOnTheDeviceWithTheCodeTheBackEndGives() throws Exception {
        DeviceBindActivity activity = openOnWifi();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The scripted bindAndActive reply supplies the deviceId 9, uid 1001 and code "A1" that
        // must reach the device.
        BackEnd.answer("DeviceIService.bindAndActive", "{\"deviceId\": 9, \"uid\": 1001, \"activeCode\": \"A1\"}");
        // A one-element array, because the anonymous listener can only capture an effectively
        // final local.
        final boolean[] bound = new boolean[1];
        GroupFragment group = (GroupFragment) activity.getSupportFragmentManager().findFragmentByTag("group");
        group.addResultListener(new DeviceSetupNavigator.StatusListener() {
            @Override
            public void onStatus(boolean success, String message) {
                bound[0] = success;
            }
        });
        // Finishing marks the end of the flow, by which point activation has been sent to the
        // device.
        waitFor(activity, new Condition() {
            @Override
            public boolean met(DeviceBindActivity a) {
                return a.isFinishing();
            }
        });

        assertTrue(bound[0]);
        assertTrue(activity.getDataListener().isBindSucceeded());
        // Each field the device received matches the back-end reply, so the reply was forwarded
        // unchanged.
        assertEquals("A1", device.activation.activeCode);
        assertEquals(9, device.activation.deviceId);
        assertEquals(1001L, device.activation.deviceUid);
    }
}
