/*
 * Opens DeviceBindActivity in its BLE, group-step mode and checks two paths in its presenter
 * against canned back-end answers. In the first path, a bindAndActive call the back end accepts is
 * reported as a failure, and the screen stays open because the device is not connected. In the
 * second path, connecting to a bound device makes the presenter query its bind status and leaves
 * the activity running. Calls to the back end are read back through TestCalls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindActivity;
import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.android.dingtalk.guard.ui.fragment.GroupFragment;
import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BleBindPresenterTest {

    @After
    public void tearDown() {
        // Drops the canned answers so that no test sees another test's back-end replies.
        BackEnd.clear();
    }

    @Test
    public void aBindThatTheBackEndAcceptsFailsWhileTheDeviceIsNotConnected() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceBindActivity.class)
                .putExtra("params_conn_type", "ble").putExtra("params_target_ui", "group");
        DeviceBindActivity activity = Robolectric.buildActivity(DeviceBindActivity.class, intent).setup().get();
        // Lets the fragment transaction started during setup commit, so the group fragment exists
        // before it is used.
        ShadowLooper.idleMainLooper();
        GroupData group = new GroupData();
        group.corpId = "corp1";
        // The group is set before the bind runs, so the request built from the data listener
        // carries corp1.
        activity.getDataListener().setGroup(group);
        BackEnd.answer("DeviceIService.bindAndActive", "{\"deviceId\": 9, \"uid\": 1001, \"activeCode\": \"A1\"}");

        // A one-slot array lets the anonymous listener write a result. If the listener never
        // fires, the slot stays null and assertFalse fails when it unboxes it.
        final Boolean[] result = new Boolean[1];
        GroupFragment step = (GroupFragment) activity.getSupportFragmentManager().findFragmentByTag("group");
        step.addResultListener(new DeviceSetupNavigator.StatusListener() {
            @Override
            public void onStatus(boolean success, String message) {
                result[0] = success;
            }
        });
        ShadowLooper.idleMainLooper();

        // Takes the most recent recorded bindAndActive call; its first argument is the model the
        // presenter built.
        BackEnd.Call bind = TestCalls.last("bindAndActive");
        assertEquals("DeviceIService.bindAndActive", bind.toString());
        assertEquals("corp1", ((BindAndActiveModel) bind.args[0]).corpId);
        assertFalse(result[0]);
        assertFalse(activity.getDataListener().isBindSucceeded());
        // The activity must not finish after a failed bind, so the user can retry.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aBoundDeviceThatCanResetKeepsTheScreenOpenForTheReset() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceBindActivity.class)
                .putExtra("params_conn_type", "ble").putExtra("params_target_ui", "group");
        DeviceBindActivity activity = Robolectric.buildActivity(DeviceBindActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // With this canned answer, the bind-status query reports bindStatus 1.
        BackEnd.answer("OpenDeviceIService.queryBindStatus", "{\"bindStatus\": 1}");
        DeviceModelBean device = new DeviceModelBean();
        device.status = 1;
        // status 1 and devAttr 0x10 are the device fields given to the presenter for the reset
        // case named by the test.
        device.devAttr = 0x10;

        ((BindContract.BleBindPresenter) activity.getConnectListener()).connectBluetooth(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), device);
        ShadowLooper.idleMainLooper();

        assertEquals("OpenDeviceIService.queryBindStatus", TestCalls.last("queryBindStatus").toString());
        assertFalse(activity.isFinishing());
    }
}
