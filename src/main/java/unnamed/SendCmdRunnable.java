/*
 * Sends one command, a SendRequest, to the device through the BLE interface of a BleProvider. It
 * reports the CommandResponseModel reply to a BleResultListener as JSON from
 * ResultUtil.buildBleResponseResult. The reply's retCode, extInfo and version are logged when it
 * arrives. A missing provider or interface, a null future, a null reply or an exception all leave
 * the model null, and the listener still gets the result built from null.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.doraemon.bluetooth.BluetoothFuture;
import com.alibaba.doraemon.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 发送指令
 */
public final class SendCmdRunnable implements Runnable {

    /**
     * Stores the request as given; a null request is forwarded to send() without a check.
     */
    public SendCmdRunnable(BleProvider provider, BleInterface.SendRequest requestModel, BleResultListener listener) {
        bleProvider = provider;
        reqModel = requestModel;
        this.listener = listener;
    }

    private BleProvider bleProvider;

    private BleInterface.SendRequest reqModel;

    private BleResultListener listener;

    @Override
    public final void run() {
        BleInterface.CommandResponseModel respModel = null;
        if (bleProvider != null) {
            if (bleProvider.getBleInterface() != null) {
                try {
                    BluetoothFuture<BleInterface.CommandResponseModel> future = bleProvider.getBleInterface().send(reqModel);
                    if (future != null) {
                        // The reply type carries retCode rather than ErrorModel's code field, so
                        // it goes to a different result builder below.
                        respModel = future.get();
                        if (respModel != null) {
                            Logger4.log("door", "SendCmdRunnable",
                                    CommonUtils.getAppendString("send cmd result, code=", respModel.retCode, "; extInfo=", respModel.extInfo, "; version=", respModel.version));
                        } else {
                            Logger4.log("door", "SendCmdRunnable", CommonUtils.getAppendString("send cmd result null"));
                        }
                    } else {
                        Logger4.log("door", "SendCmdRunnable", CommonUtils.getAppendString("rpc send cmd result null"));
                    }
                } catch (Exception e) {
                    Logger4.log("door", "SendCmdRunnable", CommonUtils.getAppendString("send cmd exception:", CommonUtils.getStackMsg(e)));
                }
            } else {
                Logger4.log("door", "SendCmdRunnable", CommonUtils.getAppendString("ble client is null when handle send cmd"));
            }
        }
        // Called on every path, even when bleProvider is null.
        if (listener != null) {
            JSONObject result = ResultUtil.buildBleResponseResult(respModel);
            listener.onResult(result);
        }
    }
}
