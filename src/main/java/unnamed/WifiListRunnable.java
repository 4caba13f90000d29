/*
 * Fetches the wifi networks the device reports through the BLE interface of a BleProvider and
 * passes them to a BleResultListener as JSON from ResultUtil.buildWifiInfoResult. No request model
 * is sent. The reply's wifi MAC, list and version are logged when it arrives. A missing provider
 * or interface, a null future, a null reply or an exception leave the model null, and the listener
 * still gets the result built from null.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.doraemon.bluetooth.BluetoothFuture;
import com.alibaba.doraemon.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 获取设备可用的wifi列表
 */
public final class WifiListRunnable implements Runnable {

    /**
     * Only the provider and the listener are kept; getWifiInfo takes no arguments.
     */
    public WifiListRunnable(BleProvider provider, BleResultListener listener) {
        bleProvider = provider;
        this.listener = listener;
    }

    private BleProvider bleProvider;

    private BleResultListener listener;

    @Override
    public final void run() {
        BleInterface.WifiInfoModel wifiRespModel = null;
        if (bleProvider != null) {
            if (bleProvider.getBleInterface() != null) {
                try {
                    BluetoothFuture<BleInterface.WifiInfoModel> future = bleProvider.getBleInterface().getWifiInfo();
                    if (future != null) {
                        // get() runs on the thread running run(), so the listener is notified only
                        // after it returns or throws.
                        wifiRespModel = future.get();
                        if (wifiRespModel != null) {
                            Logger4.log("door", "WifiListRunnable", CommonUtils.getAppendString("getWifiInfo result, wifiMac=", wifiRespModel.wifiMac, "; wifiList=", wifiRespModel.wifiList, "; version=", wifiRespModel.version));
                        } else {
                            Logger4.log("door", "WifiListRunnable", CommonUtils.getAppendString("getWifiInfo result null"));
                        }
                    } else {
                        Logger4.log("door", "WifiListRunnable", CommonUtils.getAppendString("rpc getWifiInfo result null"));
                    }
                } catch (Exception e) {
                    Logger4.log("door", "WifiListRunnable", CommonUtils.getAppendString("getWifiInfo exception:", CommonUtils.getStackMsg(e)));
                }
            } else {
                Logger4.log("door", "WifiListRunnable", CommonUtils.getAppendString("ble client is null when handle getWifiInfo"));
            }
        }
        if (listener != null) {
            JSONObject result = ResultUtil.buildWifiInfoResult(wifiRespModel);
            listener.onResult(result);
        }
    }
}
