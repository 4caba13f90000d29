/*
 * Sends a WriteRequest through requestWrite on the BLE interface of a BleProvider and reports the
 * ErrorModel reply to a BleResultListener as JSON from ResultUtil.buildErrorResult. Unlike most
 * sibling runnables, it logs under a tag taken from the class's simple name and leaves the version
 * field out of the log. The class is not final, so it can be subclassed. run() still follows the
 * same path: call, wait on the future, log, build the result, notify.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.doraemon.bluetooth.BluetoothFuture;
import com.alibaba.doraemon.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 请求写入
 */
public class RequestWriteRunnable implements Runnable {
    /**
     * Resolved once from the class, so the log tag follows the class name if it is renamed.
     */
    private static final String TAG = RequestWriteRunnable.class.getSimpleName();

    public RequestWriteRunnable(BleProvider provider, BleInterface.WriteRequest model, BleResultListener listener) {
        this.bleProvider = provider;
        this.reqModel = model;
        this.listener = listener;
    }

    private BleProvider bleProvider;

    private BleInterface.WriteRequest reqModel;

    private BleResultListener listener;

    @Override
    public void run() {
        BleInterface.ErrorModel respModel = null;
        if (bleProvider != null) {
            if (bleProvider.getBleInterface() != null) {
                try {
                    BluetoothFuture<BleInterface.ErrorModel> future = bleProvider.getBleInterface().requestWrite(reqModel);
                    if (future != null) {
                        // Any exception from get() is caught below and leaves respModel null.
                        respModel = future.get();
                        if (respModel != null) {
                            Logger4.log("door", TAG,
                                    CommonUtils.getAppendString("requestWrite result, code=", respModel.code, "; reason=", respModel.reason));
                        } else {
                            Logger4.log("door", TAG, CommonUtils.getAppendString("requestWrite result null"));
                        }
                    } else {
                        Logger4.log("door", TAG, CommonUtils.getAppendString("rpc requestWrite result null"));
                    }
                } catch (Exception e) {
                    Logger4.log("door", TAG, CommonUtils.getAppendString("requestWrite exception:", CommonUtils.getStackMsg(e)));
                }
            } else {
                Logger4.log("door", TAG, CommonUtils.getAppendString("ble client is null when handle requestWrite"));
            }
        }
        // Runs regardless of the branch taken, with a null model when anything failed.
        if (listener != null) {
            JSONObject result = ResultUtil.buildErrorResult(respModel);
            listener.onResult(result);
        }
    }
}
