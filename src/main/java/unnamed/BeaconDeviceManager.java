/*
 * Tracks nearby BLE beacons by the key from getDeviceKey and tells registered receivers when a
 * device is seen, resolved or lost. handleDevice is the entry point for a sighting: inactive or
 * already-resolved devices are reported at once, while any other device gets one device-info query
 * per key. When the query returns a model, it is attached to the entry in devices and then
 * reported. A TimeoutRunnable, when run, removes an entry from devices and reports it lost. Each
 * report calls the listeners of matching receivers and then sends local broadcasts; one instance
 * is created through InstanceHolder with the application context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.guard.utils.DeviceModelHelper;
import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.pnf.dex2jar1;
import com.pnf.dex2jar2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BleBeacon;

/**
 * beacon设备管理类
 */
public class BeaconDeviceManager {

    public static final String TAG = BeaconDeviceManager.class.getSimpleName();

    /**
     * One tracked device: the latest beacon sighting, the resolved model once a query returns, and
     * bookkeeping fields. The accessors return null or 0 while beacon is null.
     */
    public static final class DeviceData {

        private final String key;
        public BleBeacon beacon;
        public DeviceModel deviceModel;
        public long lastSeen;
        public Runnable timeoutTask;

        public DeviceData(String key) {
            this.key = key;
        }

        /**
         * Active means a beacon is present with a non-zero state; state-0 devices are keyed by MAC
         * and are reported without an info query in handleDevice.
         */
        public final boolean isActive() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            return this.beacon != null && this.beacon.mState != 0;
        }

        public final String getMac() {
            return this.beacon != null ? this.beacon.getBluetoothAddress() : null;
        }

        public final int getServiceId() {
            return this.beacon != null ? this.beacon.mDeviceServiceId : 0;
        }

        public final int getDeviceId() {
            return this.beacon != null ? this.beacon.mDeviceId : 0;
        }

        /**
         * Compares by RSSI, where higher means closer. Returns true when other or its beacon is
         * missing, and false when this side has no beacon but other has one. Example: RSSI -60
         * against -75 gives true.
         */
        public final boolean isCloserThan(DeviceData other) {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            if (other != null && other.beacon != null) {
                return this.beacon != null && this.beacon.getRssi() > other.beacon.getRssi();
            } else {
                return true;
            }
        }
    }

    /**
     * Expires one device entry, looked up by the key it was built with.
     */
    public final class TimeoutRunnable implements Runnable {

        final String deviceKey;

        public TimeoutRunnable(String deviceKey) {
            this.deviceKey = deviceKey;
        }

        @Override
        public final void run() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            BeaconLog.logBeacon(TAG, StringUtils.getAppendString("beacon timeout, remove ",deviceKey));
            // remove returns null if the entry is already gone, so a repeated run or an unknown
            // key reports nothing.
            DeviceData deviceData = devices.remove(deviceKey);
            if (deviceData != null) {
                // Cancels the entry's own pending timeout task so it cannot fire again for this
                // data.
                handler.removeCallbacks(deviceData.timeoutTask);
                notifyDeviceLost(deviceData);
            }
        }
    }

    private Context context;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the first addListener, so every reader has to check for null.
     */
    public List<BeaconListener> listeners = null;
    /**
     * Copy-on-write, so the notify loops iterate over a snapshot while receivers are added or
     * removed.
     */
    public List<DeviceBeaconReceiver> receivers = new CopyOnWriteArrayList<>();
    public DeviceModelHelper deviceModelHelper;
    /**
     * Live entries by getDeviceKey; the query callback looks entries up here and the timeout task
     * removes them.
     */
    public ConcurrentHashMap<String, DeviceData> devices = new ConcurrentHashMap<>(2);
    public final Map<String, DeviceData> deviceCache = new HashMap<>();
    /**
     * Keys whose device-info query has not returned yet, so repeated sightings of the same key do
     * not start a second query.
     */
    private HashSet<String> pendingKeys = new HashSet<>(2);

    /**
     * 获取beacon设备的key
     */
    public static String getDeviceKey(BleBeacon beacon) {
        if(beacon == null) return null;
        if (beacon.mState == 0) { //状态为0的设备用mac地址作为key
            return beacon.getBluetoothAddress();
        }
        // Active devices join service id and device id with an underscore: for example, service 12
        // and device 345 give "12_345".
        return CommonUtils.getAppendString(beacon.mDeviceServiceId, "_", beacon.mDeviceId);
    }

    /**
     * 获取beacon设备扫描超时的时间
     */
    public static long getScanTimeout() {
        String value = MainModuleInterface.getInstance().getConfigString("sdevice", "beacon_scan_timeout", null);
        // Reads the timeout from remote config and passes 10000 as the default to the parser.
        return NumberUtils.parseLong(value, 10000L);
    }

    public static void reset() {
    }

    public static BeaconDeviceManager getInstance() {
        return InstanceHolder.instance;
    }

    static final class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialized, which happens on the first getInstance
         * call and only once.
         */
        static BeaconDeviceManager instance = new BeaconDeviceManager(AppContextHolder.getInstance().getContext());

        private InstanceHolder() {
        }
    }

    private BeaconDeviceManager(Context context) {
        this.context = context;
        this.deviceModelHelper = new DeviceModelHelper(context);
    }

    /**
     * Decides whether a sighting can be reported now or needs its model fetched first. isNewDevice
     * is carried through to the listeners and also decides the broadcasts and the ignore log.
     */
    public void handleDevice(final boolean isNewDevice, final DeviceData deviceData) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (deviceData == null) return;
        if (!deviceData.isActive()) {
            // 状态为0的设备, 直接通知
            notifyReceivers(isNewDevice, deviceData);
        } else if (deviceData.deviceModel != null) {
            // 已经查询过的设备, 直接通知
            notifyReceivers(isNewDevice, deviceData);
        } else {  //未查询过的设备，需要查询设备信息
            final String key = getDeviceKey(deviceData.beacon);
            // The disable flag is read from config once and kept in BeaconConfig.cachedFlag for
            // later calls.
            if (BeaconConfig.cachedFlag == null) {
                BeaconConfig.cachedFlag = MainModuleInterface.getInstance()
                        .getConfigBoolean("sdevice", "beacon_get_device_info_limit_disable", false);
            }
            // With the limit on, a query is made only if some receiver has the same service and
            // device ids. For example, a beacon with ids 7/42 and no receiver for 7/42 returns
            // here without querying.
            if (!BeaconConfig.cachedFlag) {  // 未关闭限制时, 只查询有接收者关注的设备
                long serviceId = deviceData.getServiceId();
                long deviceId = deviceData.getDeviceId();
                boolean findSelectedReceiver = false;
                for (DeviceBeaconReceiver params2 : receivers) {
                    if (params2 != null && params2.deviceId == deviceId && params2.serviceId == serviceId) {
                        findSelectedReceiver = true;
                        break;
                    }
                }
                if (!findSelectedReceiver) {
                    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("ignore request device info, key=");
                        builder.append(key);
                    }
                    if (isNewDevice) { //新设备才需要打印日志
                        BeaconLog.logBeacon(TAG, StringUtils.getAppendString("ignore request device info, ", key));
                    }
                    return;
                }
            }
            // Only the first sighting of a key starts a query. The key stays pending until the
            // callback, so sightings in between are dropped rather than queued.
            if (!pendingKeys.contains(key)) {
                pendingKeys.add(key);
                deviceModelHelper.queryDeviceInfo(deviceData.getServiceId(), deviceData.getDeviceId(), new ResultCallback5() {

                    @Override
                    public final void accept(Object result) {
                        dex2jar2.b(dex2jar2.a() ? 1 : 0);
                        DeviceModel deviceModel = (DeviceModel) result;
                        // Cleared before the null check, so a null model lets the next sighting
                        // query again.
                        pendingKeys.remove(key);

                        if (deviceModel != null) {
                            // Looks the entry up again by key instead of using deviceData, because
                            // the device may have timed out meanwhile; in that case nothing is
                            // reported.
                            DeviceData currentData = devices.get(key);
                            if (currentData != null) {
                                currentData.deviceModel = deviceModel;
                                notifyReceivers(isNewDevice, currentData);
                            }
                        }
                    }
                });
            }
        }
    }

    public void sendBroadcast(String action) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /**
     * Flattens a DeviceData into the bean handed to listeners. Model fields are filled only when
     * the model is resolved, and beacon fields become 0 or null when beacon is null.
     */
    public static DeviceModelBean toDeviceModel(DeviceData data) {
        DeviceModel deviceModel = data.deviceModel;
        DeviceModelBean bean = new DeviceModelBean();
        if (deviceModel != null) {
            bean.corpId = deviceModel.corpId;
            bean.deviceNick = deviceModel.deviceNick;
            bean.deviceUid = deviceModel.deviceUid;
            bean.sn = deviceModel.sn;
        }
        bean.deviceTypeCode = data.beacon != null ? data.beacon.mDeviceType : 0;
        bean.serviceId = data.getServiceId();
        bean.major = data.beacon != null ? data.beacon.major : 0;
        bean.minor = data.beacon != null ? data.beacon.minor : 0;
        bean.deviceId = data.getDeviceId();
        bean.mac = data.getMac();
        bean.status = data.beacon != null ? data.beacon.mState : 0;
        bean.rssi = data.beacon != null ? data.beacon.getRssi() : 0;
        // Stored in centimetres and rounded: 1.234 m gives (int)(123.4+0.5)=123. A negative
        // distance gives 0, and exactly 0 becomes 1, so 0 is left only for negative or missing
        // readings.
        bean.distance = data.beacon != null && !(data.beacon.getDistance() < 0) ? (data.beacon.getDistance() == 0 ? 1 : ((int) (data.beacon.getDistance() * 100 + 0.5))) : 0;
        // Computed from this sighting's tx power and RSSI through the library's distance
        // calculator, then scaled and rounded the same way.
        bean.momentDistance = data.beacon != null ? ((int) (Beacon.getDistanceCalculator().calculateDistance(data.beacon.getTxPower(), data.beacon.getRssi()) * 100 + 0.5)) : 0;
        // Same clamping as distance: below 0 becomes 0, and 0 with a beacon present becomes 1.
        if (bean.momentDistance < 0) {
            bean.momentDistance = 0;
        } else if (bean.momentDistance == 0 && data.beacon != null) {
            bean.momentDistance = 1;
        }
        bean.devAttr = data.beacon != null ? data.beacon.mDevAttr : 0;
        bean.txPower = data.beacon != null ? data.beacon.getTxPower() : 0;
        bean.retainData = data.beacon != null ? data.beacon.mRetainData : null;
        return bean;
    }

    /**
     * Creates the list on first use. Duplicates are allowed, so adding the same listener twice
     * stores it twice.
     */
    public final void addListener(BeaconListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
    }

    public final void removeListener(BeaconListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public final int getReceiverCount() {
        return receivers.size();
    }

    /**
     * Calls onResult on each receiver whose ids match the device. The bean is built once, on the
     * first match, and shared by all matched listeners; broadcasts go out only for new devices.
     */
    private void notifyReceivers(boolean isNewDevice, DeviceData deviceData) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (deviceData == null) {
            return;
        }

        DeviceModelBean info = null;
        // 先通知自己的接收者
        for (DeviceBeaconReceiver params2 : receivers) {
            if (params2.deviceId == deviceData.getDeviceId() && params2.serviceId == deviceData.getServiceId()) {
                if (info == null) {
                    info = BeaconDeviceManager.toDeviceModel(deviceData);
                }

                if (params2.listener != null) {
                    params2.listener.onResult(isNewDevice, info);
                }
            }
        }

        // 再全局通知
        if (isNewDevice) {
            sendBroadcast("com.alibaba.dingtalk.ACTION_ENTER_DOOR_RANGE_UPDATE");
            sendBroadcast("com.alibaba.dingtalk.ACTION_SMART_DEVICE_UPDATE");
        }
    }

    /**
     * Reports a lost device through onDeviceModel for matching receivers, and always sends both
     * broadcasts, unlike notifyReceivers. deviceData is dereferenced for each receiver, so it must
     * not be null while any receiver is registered.
     */
    public void notifyDeviceLost(DeviceData deviceData) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DeviceModelBean info = null;
        // 先通知自己的接收者
        for (DeviceBeaconReceiver params2 : receivers) {
            if (params2.deviceId == deviceData.getDeviceId() && params2.serviceId == deviceData.getServiceId()) {
                if (info == null) {
                    info = BeaconDeviceManager.toDeviceModel(deviceData);
                }

                if (params2.listener != null) {
                    params2.listener.onDeviceModel(info);
                }
            }
        }

        // 再全局通知
        sendBroadcast("com.alibaba.dingtalk.ACTION_ENTER_DOOR_RANGE_UPDATE");
        sendBroadcast("com.alibaba.dingtalk.ACTION_SMART_DEVICE_UPDATE");
    }
}
