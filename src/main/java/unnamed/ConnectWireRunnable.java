/*
 * Runs one wire-connection request against the BLE interface obtained from a BleProvider and hands
 * the outcome to a BleResultListener as a JSON object. run() calls connectWire with the stored
 * WireConfig, waits for the returned future, logs the reply and converts it with
 * ResultUtil.buildErrorResult. Every failure path leaves the reply null: no provider, no
 * interface, a null future, a null reply or an exception. The listener is still called with the
 * result built from that null.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.doraemon.bluetooth.BluetoothFuture;
import com.alibaba.doraemon.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 连接wire
 */
public final class ConnectWireRunnable implements Runnable {

    /**
     * All three arguments are stored as given and none is checked here; a null provider or
     * listener only changes which branches run() takes.
     */
    public ConnectWireRunnable(BleProvider provider, BleInterface.WireConfig requestModel, BleResultListener listener) {
        this.bleProvider = provider;
        reqModel = requestModel;
        this.listener = listener;
    }

    private BleProvider bleProvider;

    private BleInterface.WireConfig reqModel;

    private BleResultListener listener;

    @Override
    public final void run() {
        BleInterface.ErrorModel respModel = null;
        if (bleProvider != null) {
            if (bleProvider.getBleInterface() != null) {
                try {
                    BluetoothFuture<BleInterface.ErrorModel> future = bleProvider.getBleInterface().connectWire(reqModel);
                    if (future != null) {
                        // get() is called on the thread executing run(), so the listener is not
                        // notified until this call returns or throws.
                        respModel = future.get();
                        if (respModel != null) {
                            Logger4.log("door", "ConnectWireRunnable",
                                    CommonUtils.getAppendString("connectWire result, code=", respModel.code, "; reason=", respModel.reason, "; version=", respModel.version));
                        } else {
                            Logger4.log("door", "ConnectWireRunnable", CommonUtils.getAppendString("connectWire result null"));
                        }
                    } else {
                        Logger4.log("door", "ConnectWireRunnable", CommonUtils.getAppendString("rpc connectWire result null"));
                    }
                } catch (Exception e) {
                    Logger4.log("door", "ConnectWireRunnable", CommonUtils.getAppendString("connectWire exception:", CommonUtils.getStackMsg(e)));
                }
            } else {
                Logger4.log("door", "ConnectWireRunnable", CommonUtils.getAppendString("ble client is null when handle connectWire"));
            }
        }
        // Reached whatever happened above, including when bleProvider is null, in which case
        // nothing is logged before the result is sent.
        if (listener != null) {
            JSONObject result = ResultUtil.buildErrorResult(respModel);
            listener.onResult(result);
        }
    }
}
