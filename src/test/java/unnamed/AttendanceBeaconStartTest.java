/*
 * Checks that when an activity comes to the front for a signed-in user, the attendance beacon
 * manager fetches the device list from a canned back end. It also checks that the door-guard
 * device manager registers a receiver for the returned beacon, wired to the manager's scan
 * callback. The manager and device manager are singletons, so the test resets their request state
 * first and signs out afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AttendanceBeaconStartTest {

    /**
     * Clears the canned answers and sets the uid back to 0, so later tests do not inherit a
     * signed-in user or this test's device list.
     */
    @After
    public void signOut() {
        BackEnd.clear();
        UserAccountManager.getInstance().setUid(0L);
    }

    @Test
    public void theAppComingToTheFrontFetchesTheBeaconsAndTheDoorGuardListensForThem() {
        BackEnd.clear();
        UserAccountManager.getInstance().setUid(1001L);
        // One device comes back, with devServiceId 3 and devId 1024; the receiver check below
        // matches exactly those two numbers.
        BackEnd.answer("ATManageIService.getDingAtmList", "{\"devices\": [{\"corpId\": \"c1\", \"deviceUid\": 7,"
                + " \"devId\": 1024, \"devServiceId\": 3, \"distance\": 50}], \"linkUrl\": \"https://att.example/ble\","
                + " \"valueLabel\": \"Beacons\"}");
        AttendanceBeaconManager beacons = AttendanceBeaconManager.Holder.INSTANCE;
        // as on a fresh install: nothing fetched yet
        beacons.deviceManager.resetRequestState();

        Robolectric.buildActivity(Activity.class).setup();
        // Running the main looper forward 300 ms lets work that the activity start posted or
        // delayed run, including the fetch and the receiver registration.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);

        assertEquals(1, beacons.getDeviceCount());
        boolean bound = false;
        // Passes only if one registered receiver has service id 3, device id 1024 and the
        // manager's own scanCallback as listener; any other receivers are ignored.
        for (DeviceBeaconReceiver receiver : BeaconDeviceManager.getInstance().receivers) {
            bound |= receiver.serviceId == 3 && receiver.deviceId == 1024 && receiver.listener == beacons.scanCallback;
        }
        assertTrue(bound);
        // the home screen's attendance pop-up reads the settings page from the runtime module
        assertEquals("https://att.example/ble",
                LightAppRuntimeReverseInterface.getInterfaceImpl().getBluetoothCheckValuePageModel().linkUrl);
    }
}
