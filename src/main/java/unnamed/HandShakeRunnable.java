/*
 * Performs a handshake with the device. run() passes the stored HandshakeRequest to the BLE
 * interface from a BleProvider and waits for the ErrorModel reply. It logs the reply's code,
 * reason and version and sends ResultUtil.buildErrorResult of it to a BleResultListener. A missing
 * provider or interface, a null future, a null reply or an exception all leave the reply null, and
 * the listener still receives the result built from that null.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.doraemon.bluetooth.BluetoothFuture;
import com.alibaba.doraemon.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 握手
 */
public final class HandShakeRunnable implements Runnable {
    /**
     * The request model is not checked for null here, unlike in DeviceResetRunnable; it goes
     * straight to handshake().
     */
    public HandShakeRunnable(BleProvider provider, BleInterface.HandshakeRequest requestModel, BleResultListener listener) {
        bleProvider = provider;
        handshakeModel = requestModel;
        this.listener = listener;
    }

    private BleProvider bleProvider;

    private BleInterface.HandshakeRequest handshakeModel;

    private BleResultListener listener;

    @Override
    public final void run() {
        BleInterface.ErrorModel errModel = null;
        if (bleProvider != null) {
            if (bleProvider.getBleInterface() != null) {
                try {
                    BluetoothFuture<BleInterface.ErrorModel> future = bleProvider.getBleInterface().handshake(handshakeModel);
                    if (future != null) {
                        // A throw from get() skips straight to the catch, leaving errModel null.
                        errModel = future.get();
                        if (errModel != null) {
                            Logger4.log("door", "HandShakeRunnable", CommonUtils.getAppendString("handshake result, code=", errModel.code, "; reason=", errModel.reason, "; version=", errModel.version));
                        } else {
                            Logger4.log("door", "HandShakeRunnable", CommonUtils.getAppendString("handshake result null"));
                        }
                    } else {
                        Logger4.log("door", "HandShakeRunnable", CommonUtils.getAppendString("rpc handshake result null"));
                    }
                } catch (Exception e) {
                    Logger4.log("door", "HandShakeRunnable", CommonUtils.getAppendString("handshake exception:", CommonUtils.getStackMsg(e)));
                }
            } else {
                Logger4.log("door", "HandShakeRunnable", CommonUtils.getAppendString("ble client is null when handle handshake"));
            }
        }
        // Called on every path when a listener was given.
        if (listener != null) {
            JSONObject result = ResultUtil.buildErrorResult(errModel);
            listener.onResult(result);
        }
    }
}
