/*
 * Runs on a task thread after a bluetooth check-in click. It groups the found devices by corpId.
 * If the devices belong to more than one corp, it asks the user to pick one. Otherwise it uploads
 * the device with the strongest signal.
 */
package unnamed;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.pnf.dex2jar5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeAttendancePopup13 implements Runnable {
    final HomeAttendancePopup popup;
    final List devices;

    HomeAttendancePopup13(HomeAttendancePopup popup, List list) {
        this.popup = popup;
        this.devices = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.popup.activity)) {
            Map<String, List<DeviceModelBean>> deviceModelBeanMap = new HashMap<>();
            // Null entries are skipped. Devices that share a corpId go into one list, and a null
            // corpId is also a valid HashMap key.
            for (DeviceModelBean deviceModelBean : (List<DeviceModelBean>) this.devices) {
                if (deviceModelBean != null) {
                    List<DeviceModelBean> list = deviceModelBeanMap.get(deviceModelBean.corpId);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(deviceModelBean);
                    deviceModelBeanMap.put(deviceModelBean.corpId, list);
                }
            }
            Set<String> keySet = deviceModelBeanMap.keySet();
            // Example: devices from corps A, A, B give two keys and a chooser menu. Devices from
            // A, A give one key, so the strongest entry of the whole device list is uploaded
            // without asking.
            if (keySet.size() > 1) {
                HomeAttendancePopup.showCorpChoiceMenu(this.popup, keySet, deviceModelBeanMap);
                return;
            }
            DeviceModelBean findStrongestDevice = HomeAttendancePopup.findStrongestDevice(this.popup, this.devices);
            HomeAttendancePopup.uploadStrongestBeacon(this.popup, findStrongestDevice);
        }
    }
}
