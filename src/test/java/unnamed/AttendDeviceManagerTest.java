/*
 * Tests for AttendDeviceManager. When a uid is signed in, requestDeviceList asks the back end for
 * getDingAtmList and parses the answer into BeaconInfoModel entries and a value page model. It
 * tells the listener and saves the list, so that a new manager's loadFromCache can restore it.
 * findDevice looks a beacon up by service id and then device id. When the user changes between two
 * requests, only the second user's list is kept, and with uid 0 no request is made at all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AttendDeviceManagerTest {

    /**
     * This resets the global answers and signs out by setting uid 0, so the next test starts with
     * no user.
     */
    @After
    public void signOut() {
        BackEnd.clear();
        UserAccountManager.getInstance().setUid(0L);
    }

    @Test
    public void theBeaconListFromTheBackEndIsKeptAndComesBackFromTheCache() {
        BackEnd.clear();
        UserAccountManager.getInstance().setUid(1001L);
        BackEnd.answer("ATManageIService.getDingAtmList", "{\"devices\": [{\"corpId\": \"c1\", \"deviceUid\": 7,"
                + " \"devId\": 1024, \"devServiceId\": 3, \"deviceName\": \"Front door\", \"isAtmAdmin\": true,"
                + " \"distance\": 50, \"needCheckFace\": true}], \"checkWays\": {\"c1\": \"manual\"},"
                + " \"enableManualCheck\": true, \"linkUrl\": \"https://att.example/value\", \"valueLabel\": \"Value\"}");
        final List<BeaconInfoModel> heard = new ArrayList<>();
        AttendDeviceManager fetched = new AttendDeviceManager();
        fetched.listener = new AttendDeviceManager.DeviceListListener() {
            @Override
            public void onDevicesLoaded(List<BeaconInfoModel> list) {
                heard.addAll(list);
            }
        };
        fetched.requestDeviceList(false);
        // The 300 ms advance lets the parsed answer reach the listener on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(1, heard.size());
        assertTrue(fetched.requested);
        assertEquals("https://att.example/value", fetched.valuePageModel.linkUrl);
        assertNotNull(fetched.findDevice(3, 1024));
        // The argument order is service id, then device id, so swapping 3 and 1024 finds nothing.
        assertNull(fetched.findDevice(1024, 3));

        // A new instance makes no request; it only reads what the first manager saved.
        AttendDeviceManager restored = new AttendDeviceManager();
        restored.loadFromCache();
        BeaconInfoModel door = restored.findDevice(3, 1024);
        assertEquals("c1", door.corpId);
        assertEquals(7L, door.deviceUid);
        assertEquals("Front door", door.deviceName);
        assertEquals(50, door.distance);
        assertTrue(door.isAtmAdmin);
        assertTrue(door.needCheckFace);
    }

    @Test
    public void theListOfAUserWhoSignedOutIsNotKeptForTheNextUser() {
        BackEnd.clear();
        AttendDeviceManager manager = new AttendDeviceManager();
        UserAccountManager.getInstance().setUid(1001L);
        BackEnd.answer("ATManageIService.getDingAtmList", "{\"devices\": [{\"corpId\": \"c1\", \"deviceUid\": 7,"
                + " \"devId\": 1024, \"devServiceId\": 3, \"distance\": 50}]}");
        manager.requestDeviceList(false);
        // The uid changes before the looper runs, so both answers are still pending. The first
        // user's devices must not stay in the manager.
        UserAccountManager.getInstance().setUid(1002L);
        BackEnd.answer("ATManageIService.getDingAtmList", "{\"devices\": [{\"corpId\": \"c2\", \"deviceUid\": 8,"
                + " \"devId\": 2048, \"devServiceId\": 5, \"distance\": 50}]}");
        manager.requestDeviceList(false);
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertNull(manager.findDevice(3, 1024));
        assertNotNull(manager.findDevice(5, 2048));
    }

    @Test
    public void aSignedOutUserAsksForNoList() {
        BackEnd.clear();
        AttendDeviceManager manager = new AttendDeviceManager();
        // The uid is 0 here, so no back-end call is made and requested stays false.
        manager.requestDeviceList(false);
        assertEquals(0, TestCalls.count("getDingAtmList"));
        assertFalse(manager.requested);
    }
}
