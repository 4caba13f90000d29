/*
 * Sends one Wi-Fi configuration to a device over BLE and reports the outcome through the listener.
 * The provider supplies the client, and the response is logged with its code, reason, IP address
 * and version. Every failure path leaves the response null, which ResultUtil.buildErrorResult
 * turns into an empty JSON object.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.doraemon.bluetooth.BluetoothFuture;
import com.alibaba.doraemon.utils.CommonUtils;

import org.json.JSONObject;

/**
 * Connect wifi via ble interface
 */
public final class ConnectWifiRunnable implements Runnable {
	private BleProvider bleProvider;
	private BleInterface.WifiConfig wifiModel;
	private BleResultListener listener;

	public ConnectWifiRunnable(BleProvider provider, BleInterface.WifiConfig wifiModel,
			BleResultListener listener) {
		this.bleProvider = provider;
		this.wifiModel = wifiModel;
		this.listener = listener;
	}

	@Override
	public final void run() {
		BleInterface.ErrorModel regResp = null;
		if (bleProvider != null) {
			BleInterface client = bleProvider.getBleInterface();
			if (client != null) {
				try {
					BluetoothFuture<BleInterface.ErrorModel> future = client.connectWifi(wifiModel);
					// A null future and a null response are logged under different messages, so
					// the two failures stay distinguishable.
					if (future != null) {
						regResp = future.get();
						if (regResp != null) {
							Logger4.log("door", "ConnectWifiRunnable", CommonUtils.getAppendString(
									"connect wifi result, code=", regResp.code, "; reason=", regResp.reason,
									"; ipAddress=", regResp.ip, "; version=", regResp.version));
						} else {
							Logger4.log("door", "ConnectWifiRunnable",
									CommonUtils.getAppendString("connectWifi result null"));
						}
					} else {
						Logger4.log("door", "ConnectWifiRunnable",
								CommonUtils.getAppendString("rpc connectWifi result null"));
					}
				} catch (Exception e) {
					Logger4.log("door", "ConnectWifiRunnable",
							CommonUtils.getAppendString("connectWifi exception:", CommonUtils.getStackMsg(e)));
				}
			} else {
				Logger4.log("door", "ConnectWifiRunnable",
						CommonUtils.getAppendString("ble client is null when handle connectWifi"));
			}
		}
		// Called once per run on every path. The object carries code 0 and the device's response
		// only when a response was received.
		if (listener != null) {
			JSONObject object = ResultUtil.buildErrorResult(regResp);
			listener.onResult(object);
		}
	}

}
