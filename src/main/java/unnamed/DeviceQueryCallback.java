/*
 * Handles the answer to a device bind-status query and turns it into one BindCheckCallback result.
 * A registered device with a URL opens that URL in a web view. A registered device without a URL,
 * or any query error, shows a toast. All of these report false, while an unregistered device
 * reports true, asking the callback to start the light app.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.laiwang.protocol.core.Constants;

public final class DeviceQueryCallback implements AsyncCallback {

	final Activity activity;

	final LightAppUtil.BindCheckCallback callback;

	public DeviceQueryCallback(Activity activity, LightAppUtil.BindCheckCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onDataReceived(Object data) {
		// A non-DeviceBindStatus value throws ClassCastException. A null result, or a type other than
		// 1, counts as unregistered.
		DeviceBindStatus result = (DeviceBindStatus) data;
		if (result != null && result.type != null && result.type.intValue() == 1) {
			// 设备已注册，跳转
			if (!TextUtils.isEmpty(result.name)) {
				Bundle bundle = new Bundle();
				// The page opened is the status's name field, passed under the key url.
				bundle.putString("url", result.name);

				LightAppRuntimeReverseInterface reverseInterface = LightAppRuntimeReverseInterface.getInterfaceImpl();
				reverseInterface.navToCommonWebView(activity, bundle);

				if (callback != null) {
					callback.onResult(false);
				}
			} else {
				AppUtils.showToast("0", "services error");
				Logger4.log("door", "LightAppUtil",
						AppStringUtils.concat(new String[]{"[checkStatusBySN] error: ", "services error"}));

				if (callback != null) {
					callback.onResult(false);
				}
			}
		} else {
			// 设备未注册
			if (callback != null) {
				callback.onResult(true);
			}
		}
	}

	@Override
	public final void onProgress(Object data, int progress) {
	}

	@Override
	public final void onException(String errorCode, String errorMessage) {
		Logger4.log("door", "LightAppUtil",
				String.format("[queryDeviceBindStatus] error:%s,%s", errorCode, errorMessage));

		String value = "";
		// The status codes are turned into strings because errorCode arrives as a String. A
		// timeout or a broken network shows the no-network text instead of a server tip.
		if (("" + Constants.Status.REQUEST_TIMEOUT.code).equals(errorCode)
				|| ("" + Constants.Status.NETWORK_BROKEN.code).equals(errorCode)) {
			value = activity.getString(R.string.and_conf_txt_no_network);
		} else {
			// Fallback order: a tip looked up for errorCode, then the raw errorMessage, then a
			// fixed text, so the toast is never empty.
			value = SmartDeviceTips.getErrorTip(activity, errorCode);
			if (TextUtils.isEmpty(value)) {
				value = errorMessage;
			}
			
			if(TextUtils.isEmpty(value)){
				value = "unknow error";
			}
		}
		AppUtils.showToast("0", value);

		// Every error reports false, so the light app is not started after a failed query.
		if (callback != null) {
			callback.onResult(false);
		}
	}
}
