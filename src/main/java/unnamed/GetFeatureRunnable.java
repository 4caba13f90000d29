/*
 * Queries the device's feature list through the BLE interface held by a BleProvider and reports it
 * to a BleResultListener as JSON from ResultUtil.buildFeatureResult. The reply is a
 * FeatureResponseModel carrying flags such as wire and reset support, network state, wifi and wire
 * MAC addresses and static IP support, all logged when it arrives. Any failure, from a missing
 * provider to an exception from the future, leaves the model null. The listener is then called
 * with the result built from null.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.doraemon.bluetooth.BluetoothFuture;
import com.alibaba.doraemon.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 获取设备feature列表
 */
public final class GetFeatureRunnable implements Runnable {

    /**
     * The request model is passed to getDeviceFeature unchecked, so a null value is left to the
     * interface.
     */
    public GetFeatureRunnable(BleProvider provider, BleInterface.FeatureRequestModel requestModel, BleResultListener listener) {
        bleProvider = provider;
        featureReqModel = requestModel;
        this.listener = listener;
    }

    private BleProvider bleProvider;

    private BleInterface.FeatureRequestModel featureReqModel;

    private BleResultListener listener;

    @Override
    public final void run() {
        BleInterface.FeatureResponseModel featureRespModel = null;
        if (bleProvider != null) {
            if (bleProvider.getBleInterface() != null) {
                try {
                    BluetoothFuture<BleInterface.FeatureResponseModel> future = bleProvider.getBleInterface().getDeviceFeature(featureReqModel);
                    if (future != null) {
                        // get() runs on the thread running run(); the listener waits until it
                        // returns or throws.
                        featureRespModel = future.get();
                        if (featureRespModel != null) {
                            Logger4.log("door", "GetFeatureRunnable", CommonUtils.getAppendString("getDeviceFeature result, supportWire=", featureRespModel.supportWire, "; supportReset=",
                                    featureRespModel.supportReset, "; netWorkAvailable=", featureRespModel.netWorkAvailable, "; wifiMacAddress=", featureRespModel.wifiMacAddress, "; wireMacAddress=", featureRespModel.wireMacAddress, "; wirePluggedIn=",
                                    featureRespModel.wirePluggedIn, "; version=", featureRespModel.version, "; supportWifiStaticIp=", featureRespModel.supportWifiStaticIp, "; supportWireStaticIp=", featureRespModel.supportWireStaticIp)
                            );
                        } else {
                            Logger4.log("door", "GetFeatureRunnable", CommonUtils.getAppendString("getDeviceFeature result null"));
                        }
                    } else {
                        Logger4.log("door", "GetFeatureRunnable", CommonUtils.getAppendString("rpc getDeviceFeature result null"));
                    }
                } catch (Exception e) {
                    Logger4.log("door", "GetFeatureRunnable", CommonUtils.getAppendString("getDeviceFeature exception:", CommonUtils.getStackMsg(e)));
                }
            } else {
                Logger4.log("door", "GetFeatureRunnable", CommonUtils.getAppendString("ble client is null when handle getDeviceFeature"));
            }
        }
        // Reached on every branch, including a null provider, where nothing was logged.
        if (listener != null) {
            JSONObject result = ResultUtil.buildFeatureResult(featureRespModel);
            listener.onResult(result);
        }
    }
}
