/*
 * Runs one device activation over BLE on whatever thread executes it: it gets the client from the
 * provider, sends the activation request, logs the response and reports through the listener.
 * Every failure path (missing provider or client, null future, null response or an exception)
 * leaves the response null. ResultUtil.buildErrorResult then turns a null response into an empty
 * JSON object.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.doraemon.bluetooth.BluetoothFuture;
import com.alibaba.doraemon.utils.CommonUtils;

import org.json.JSONObject;

/**
 * Active device via ble interface
 */
public final class ActiveDeviceRunnable implements Runnable {
	private BleProvider bleProvider;
	private BleInterface.ActiveRequest request;
	private BleResultListener listener;

	public ActiveDeviceRunnable(BleProvider provider, BleInterface.ActiveRequest request, BleResultListener listener) {
		this.bleProvider = provider;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public final void run() {
		BleInterface.ErrorModel regResp = null;
		// (1)处理激活事件，通过ble设备激活设备
		if (bleProvider != null) {
			BleInterface client = bleProvider.getBleInterface();
			if (client != null) {
				try {
					// A null future is logged under its own message, so it can be told apart from
					// a null response in the log.
					BluetoothFuture<BleInterface.ErrorModel> future = client.active(request);
					if (future != null) {
						regResp = future.get();
						if (regResp != null) {
							Logger4.log("door", "ActiveDeviceRunnable", CommonUtils.getAppendString(
									"active device result, code=", regResp.code, "; reason=", regResp.reason, "; version=",
									regResp.version));
						} else {
							Logger4.log("door", "ActiveDeviceRunnable", CommonUtils.getAppendString("active result null"));
						}
					} else {
						Logger4.log("door", "ActiveDeviceRunnable", CommonUtils.getAppendString("rpc active result null"));
					}
				} catch (Exception e) {
					Logger4.log("door", "ActiveDeviceRunnable",
							CommonUtils.getAppendString("active exception:", CommonUtils.getStackMsg(e)));
				}
			} else {
				Logger4.log("door", "ActiveDeviceRunnable",
						CommonUtils.getAppendString("ble client is null when handle active"));
			}
		}

		// (2)通过结果监听器，反馈执行结果
		if (listener != null) {
			JSONObject object = ResultUtil.buildErrorResult(regResp);
			listener.onResult(object);
		}
	}

}
