/*
 * Drives the range listener that BeaconPopupManager registers with the attendance beacon manager,
 * and reads the popup manager's lastPopupId to see whether a popup was shown. The steps run in
 * order: near, near again, dismissed, two mid-range readings, near again, and finally a non-admin
 * reading. Each step builds on the counter and dismissal state left by the step before it.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.android.dingtalkbase.tools.DDPopupWindowShowObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeaconPopupManagerTest {

    @Test
    public void anAdminNearATimeClockGetsThePopupOnceUntilWalkingAway() {
        BeaconPopupManager popups = BeaconPopupManager.getInstance();
        AttendanceBeaconManager.AtmRangeListener listener = null;
        // Holds the list's lock while walking it, and picks the listener whose class name starts
        // with BeaconPopupManager's, which also matches its nested or anonymous classes; if none
        // matches, listener stays null and the first call throws.
        synchronized (AttendanceBeaconManager.Holder.INSTANCE.listeners) {
            for (AttendanceBeaconManager.AtmRangeListener l : AttendanceBeaconManager.Holder.INSTANCE.listeners) {
                if (l.getClass().getName().startsWith(BeaconPopupManager.class.getName())) {
                    listener = l;
                }
            }
        }
        BeaconInfoModel admin = new BeaconInfoModel();
        admin.corpId = "c1";
        admin.deviceName = "Front door";
        admin.isAtmAdmin = true;
        DeviceModelBean device = new DeviceModelBean();
        device.serviceId = 15;
        device.deviceId = 7;
        device.deviceUid = 42;
        device.distance = 5;

        // Cleared before each reading, so a non-null value afterwards means that particular
        // reading showed a popup.
        popups.lastPopupId = null;
        listener.onRangeChange(device, admin);
        assertNotNull(popups.lastPopupId);
        String shown = popups.lastPopupId;

        // Staying near does not show it again.
        popups.lastPopupId = null;
        listener.onRangeChange(device, admin);
        assertNull(popups.lastPopupId);

        // Once the popup is closed, two readings between 20 and 35 wear the counter down and the
        // next near reading shows it again.
        PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.LIGHT_APP_DAKA, shown);
        device.distance = 25;
        device.momentDistance = 25;
        listener.onRangeChange(device, admin);
        listener.onRangeChange(device, admin);
        device.distance = 5;
        // momentDistance goes back to 0 along with distance 5, so this reading counts as near
        // after the two readings at 25.
        device.momentDistance = 0;
        listener.onRangeChange(device, admin);
        assertNotNull(popups.lastPopupId);

        // Non-admins never get it.
        popups.lastPopupId = null;
        admin.isAtmAdmin = false;
        // Both the admin flag and the service id change here, so this step checks a non-admin
        // reading on service 3.
        device.serviceId = 3;
        listener.onRangeChange(device, admin);
        assertNull(popups.lastPopupId);
    }
}
