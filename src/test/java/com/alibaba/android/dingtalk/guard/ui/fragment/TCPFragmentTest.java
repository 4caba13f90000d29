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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import unnamed.AccountManager3;
import unnamed.Packet2;
import unnamed.PacketIo;

@RunWith(RobolectricTestRunner.class)
public class TCPFragmentTest {

    @After
    public void signOut() {
        AccountManager3.getInstance().setUid(-1L);
    }

    @Test
    public void onTheNetworkTheDeviceTellsWhoItIsAndTheFlowGoesOnToTheGroup() throws Exception {
        final ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread answer = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = device.accept()) {
                    // the request for the device's identity: a bare frame of type 1
                    byte[] request = new byte[5];
                    new DataInputStream(socket.getInputStream()).readFully(request);
                    BleInterface.DeviceActiveInfo info = new BleInterface.DeviceActiveInfo();
                    info.deviceSn = "SN-1";
                    info.devServId = 14;
                    info.nick = "Front door";
                    PacketIo.writePacket(new Packet2(2, info), socket.getOutputStream());
                } catch (Exception ignored) {
                }
            }
        });
        answer.start();

        Application app = RuntimeEnvironment.getApplication();
        AccountManager3.getInstance().setUid(1001L);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DeviceBindParams params = new DeviceBindParams();
        params.url = "https://qr.vendor.example/page/smartdevice?ip=127.0.0.1&port=" + device.getLocalPort();
        Intent intent = new Intent(app, DeviceBindActivity.class).putExtra("params_conn_type", "ble").putExtra("params_device_bind", params);
        DeviceBindActivity activity = Robolectric.buildActivity(DeviceBindActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        long end = System.currentTimeMillis() + 10000;
        while (activity.getDataListener().getSerialNumber() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        answer.join(1000);
        device.close();
        assertEquals("SN-1", activity.getDataListener().getSerialNumber());
        assertEquals("Front door", activity.getDataListener().getDeviceName());
        assertEquals(14, activity.getDataListener().getDevServId());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("group") instanceof GroupFragment);
    }
}
