/*
 * Fetches the device's activation info over the BLE interface of a BleProvider and reports it to a
 * BleResultListener as JSON from ResultUtil.buildDeviceActiveResult. The reply is an
 * ActiveInfoModel with serial, service id, tag, MAC and version fields. No request model is
 * needed. run() waits on the returned future and logs the fields it got; on any failure it passes
 * null to the result builder instead.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.doraemon.bluetooth.BluetoothFuture;
import com.alibaba.doraemon.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 获取设备激活信息
 */
public final class GetActiveInfoRunnable implements Runnable {

    /**
     * Takes no request model; only the provider and the listener are kept.
     */
    public GetActiveInfoRunnable(BleProvider provider, BleResultListener listener) {
        bleProvider = provider;
        this.listener = listener;
    }

    private BleProvider bleProvider;

    private BleResultListener listener;

    @Override
    public final void run() {
        BleInterface.ActiveInfoModel respModel = null;
        if (bleProvider != null) {
            if (bleProvider.getBleInterface() != null) {
                try {
                    BluetoothFuture<BleInterface.ActiveInfoModel> future = bleProvider.getBleInterface().getActiveInfo();
                    if (future != null) {
                        // A null reply and a thrown exception both end with respModel null; only
                        // the log line tells them apart.
                        respModel = future.get();
                        if (respModel != null) {
                            Logger4.log("door", "GetActiveInfoRunnable",
                                    CommonUtils.getAppendString("getActiveModel result, sn=", respModel.sn, "; devServId=", respModel.devServId, "; compTag=", respModel.compTag, "; sn=", respModel.sn, "; mac=", respModel.mac, "; version=", respModel.version));
                        } else {
                            Logger4.log("door", "GetActiveInfoRunnable", "getActiveModel null");
                        }
                    } else {
                        Logger4.log("door", "GetActiveInfoRunnable", "rpc getActiveModel null");
                    }
                } catch (Exception e) {
                    Logger4.log("door", "GetActiveInfoRunnable", CommonUtils.getAppendString("getActiveModel exception:", CommonUtils.getStackMsg(e)));
                }
            } else {
                Logger4.log("door", "GetActiveInfoRunnable", CommonUtils.getAppendString("ble client is null when handle getActiveModel"));
            }
        }
        // The listener is called even when bleProvider is null, with the result built from a null
        // model.
        if (listener != null) {
            JSONObject result = ResultUtil.buildDeviceActiveResult(respModel);
            listener.onResult(result);
        }
    }
}
