/*
 * Tests the two scan filters. StatusScanFilter is checked for its three modes, with STATUS_ALL and
 * STATUS_ACTIVE also fed null, and DeviceIdScanFilter is checked after a round trip through a
 * Parcel. device() builds a DeviceModelBean that carries only the two fields the filters read.
 */
package com.alibaba.android.dingtalk.guard.ui.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanFilterTest {

    private static DeviceModelBean device(int status, long deviceId) {
        DeviceModelBean bean = new DeviceModelBean();
        bean.status = status;
        bean.deviceId = deviceId;
        return bean;
    }

    @Test
    public void statusFilterMatchesAllActiveOrExactStatus() {
        // STATUS_ALL matches even a null device, while the active filter rejects null. Status 3
        // counts as active and status 0 as unactive.
        assertTrue(new StatusScanFilter(StatusScanFilter.STATUS_ALL).match(null));
        ScanFilter active = new StatusScanFilter(StatusScanFilter.STATUS_ACTIVE);
        assertTrue(active.match(device(3, 1)));
        assertFalse(active.match(device(0, 1)));
        assertFalse(active.match(null));
        ScanFilter unactive = new StatusScanFilter(StatusScanFilter.STATUS_UNACTIVE);
        assertTrue(unactive.match(device(0, 1)));
        assertFalse(unactive.match(device(3, 1)));
    }

    @Test
    public void filterKeepsItsConditionThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        // writeParcelable records the concrete class, so the reader gets a DeviceIdScanFilter back
        // through the ScanFilter type.
        parcel.writeParcelable(new DeviceIdScanFilter(42), 0);
        // The read position must be rewound to 0, or reading would start past the written data.
        parcel.setDataPosition(0);
        ScanFilter copy = parcel.readParcelable(ScanFilter.class.getClassLoader());
        parcel.recycle();
        // Id 42 still matches and 43 does not, so the id survived the round trip.
        assertTrue(copy.match(device(1, 42)));
        assertFalse(copy.match(device(1, 43)));
    }
}
