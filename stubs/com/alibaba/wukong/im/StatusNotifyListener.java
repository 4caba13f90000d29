// Stand-in for the IM SDK's StatusNotifyListener: told of the connection state and of the user's other devices.
package com.alibaba.wukong.im;

import java.util.List;

public interface StatusNotifyListener {
    void onStatusChanged(IMStatus status);

    void onDeviceStatusReceived(List<DeviceStatus> statuses);
}
