/*
 * Listener for a device model lookup: start, each found model, a result marked as from a beacon or
 * not, and stop.
 */
package unnamed;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

public interface DeviceModelListener {

    void onStart();

    /**
     * @param deviceModel 设备信息
     */
    void onDeviceModel(DeviceModelBean deviceModel);

    /**
     * @param deviceModel 设备信息
     */
    void onResult(boolean fromBeacon, DeviceModelBean deviceModel);

    void onStop();
}
