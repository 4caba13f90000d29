/*
 * Sends a device reset request, carrying a HandshakeRequest, through the BLE interface from a
 * BleProvider. It reports the reply to a BleResultListener as JSON built by
 * ResultUtil.buildErrorResult. Unlike HandShakeRunnable, which sends the same model type, it
 * refuses to call the interface when the request model is null. Any failure leaves the reply null,
 * and the listener, when present, is still invoked with the result built from that null.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.doraemon.bluetooth.BluetoothFuture;
import com.alibaba.doraemon.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 重置device
 */
public final class DeviceResetRunnable implements Runnable {

    public DeviceResetRunnable(BleProvider provider, BleInterface.HandshakeRequest requestModel, BleResultListener listener) {
        this.bleProvider = provider;
        this.listener = listener;
        handshakeModel = requestModel;
    }

    private BleProvider bleProvider;

    private BleInterface.HandshakeRequest handshakeModel;

    private BleResultListener listener;

    @Override
    public final void run() {
        BleInterface.ErrorModel respModel = null;
        if (bleProvider != null) {
            // A null handshake model is handled like a missing interface: the reset is skipped and
            // one combined message is logged.
            if (bleProvider.getBleInterface() != null && handshakeModel != null) {
                try {
                    BluetoothFuture<BleInterface.ErrorModel> future = bleProvider.getBleInterface().resetDevice(handshakeModel);
                    if (future != null) {
                        // get() runs on the calling thread; if it throws, respModel stays null and
                        // the catch below only logs.
                        respModel = future.get();
                        if (respModel != null) {
                            Logger4.log("door", "DeviceResetRunnable", CommonUtils.getAppendString("resetDevice result, code=", respModel.code, "; reason=", respModel.reason, "; version=", respModel.version));
                        } else {
                            Logger4.log("door", "DeviceResetRunnable", CommonUtils.getAppendString("resetDevice result null"));
                        }
                    } else {
                        Logger4.log("door", "DeviceResetRunnable", CommonUtils.getAppendString("rpc resetDevice result null"));
                    }
                } catch (Exception e) {
                    Logger4.log("door", "DeviceResetRunnable", CommonUtils.getAppendString("resetDevice exception:", CommonUtils.getStackMsg(e)));
                }
            } else {
                Logger4.log("door", "DeviceResetRunnable", CommonUtils.getAppendString("ble client or handshake model is null when handle resetDevice"));
            }
        }
        // Runs whichever branch was taken above, so a caller that supplied a listener gets an
        // onResult call from every run().
        if (listener != null) {
            JSONObject result = ResultUtil.buildErrorResult(respModel);
            listener.onResult(result);
        }
    }
}
