package unnamed;

import com.alibaba.wukong.im.DeviceStatus;
import com.alibaba.wukong.im.IMStatus;
import com.alibaba.wukong.im.StatusNotifyListener;

import java.util.List;

/** The IM connection came back: a pending clean-up may run at the next background. */
public final class StorageMonitor$2 implements StatusNotifyListener {
    final StorageMonitor monitor;

    public StorageMonitor$2(StorageMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onStatusChanged(IMStatus status) {
        Logger4.log("general", "StorageMonitor", "im status " + status);
    }

    @Override
    public final void onDeviceStatusReceived(List<DeviceStatus> statuses) {
    }
}
