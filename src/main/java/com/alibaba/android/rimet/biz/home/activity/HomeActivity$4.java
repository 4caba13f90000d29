/*
 * Location callback that reports every outcome through AlarmManager.warn(12, 1, ...). A successful
 * fix sends a map of its type, accuracy, coordinates and address parts, while an error sends the
 * same call with a null map.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.lightapp.runtime.monitor.AlarmManager;
import com.amap.api.location.AMapLocation;
import com.pnf.dex2jar1;

import java.util.HashMap;

import unnamed.LocationCallback;

final class HomeActivity$4 implements LocationCallback {
    final HomeActivity this$0;

    HomeActivity$4(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void onSuccess(AMapLocation aMapLocation) {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        // A null location on the success path sends no report at all, unlike onError, which always
        // reports.
        if (aMapLocation != null) {
            HashMap hashMap = new HashMap();
            // Numbers are stored as strings, for example an accuracy of 30.0f becomes "30.0". The
            // address fields are put exactly as returned and may be null.
            hashMap.put("locationType", String.valueOf(aMapLocation.getLocationType()));
            hashMap.put("accuracy", String.valueOf(aMapLocation.getAccuracy()));
            hashMap.put("latitude", String.valueOf(aMapLocation.getLatitude()));
            hashMap.put("longitude", String.valueOf(aMapLocation.getLongitude()));
            hashMap.put("province", aMapLocation.getProvince());
            hashMap.put("city", aMapLocation.getCity());
            hashMap.put("district", aMapLocation.getDistrict());
            hashMap.put("road", aMapLocation.getRoad());
            hashMap.put("address", aMapLocation.getAddress());
            AlarmManager.getInstance().warn(12, 1, hashMap);
        }
    }

    @Override
    public final void onError(AMapLocation aMapLocation) {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        AlarmManager.getInstance().warn(12, 1, null);
    }
}
