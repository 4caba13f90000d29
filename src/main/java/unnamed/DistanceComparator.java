/*
 * Sorts DeviceModelBean items by ascending distance, the rounded centimetre value set in
 * BeaconDeviceManager.toDeviceModel. For example, distances 120 and 45 compare as 75, which puts
 * the 45 first.
 */
package unnamed;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.pnf.dex2jar2;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {

    final BeaconDeviceManager outer;

    public DistanceComparator(BeaconDeviceManager outer) {
        this.outer = outer;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        DeviceModelBean info1 = (DeviceModelBean) object1;
        DeviceModelBean info2 = (DeviceModelBean) object2;
        return info1.distance - info2.distance;
    }
}
