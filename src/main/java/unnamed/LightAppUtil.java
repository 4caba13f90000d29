/*
 * Starts the business mini app from a URI and decides whether a device-bind URI must be handled
 * over BLE. needsBleBinding parses bind parameters from either of two URI paths and rejects links
 * whose minimum version is newer than the installed app. It asks for BLE only when the connection
 * type is ble and no ip parameter is given.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.guardinterface.DeviceBindParams;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

public final class LightAppUtil {

	public static void launchMiniApp(Context context, Uri uri) {
		if (context != null && uri != null) {
			String query = uri.getEncodedQuery();// 切记不可获取解码后的query！

			// 启动小程序
			LightAppRuntimeReverseInterface reverseInterface = LightAppRuntimeReverseInterface.getInterfaceImpl();
			// The encoded query is forwarded as is, so escaped characters in parameter values stay
			// intact until the mini app parses them.
			reverseInterface.openMiniAppWithMainTaskMode(context, "YOUR_MINI_APP_ID",
					"pages/bluetoothStart/bluetoothStart", query);

			Logger4.log("door", "LightAppUtil", AppStringUtils.concat(new String[]{"<=======start mini app. query: ", query, "=======>"}));
		}
	}

	/**
	 * 判断是否需要通过guard模块的ble连接设备
	 */
	public static boolean needsBleBinding(Activity context, Uri uri) {
		if (context == null || uri == null) {
			return false;
		}
		DeviceBindParams bindParams = null;
		// Only these two paths produce parameters; any other path leaves bindParams null and the
		// method returns false.
		if ("/page/devicebind".equals(uri.getPath())) {
			bindParams = DeviceBindParamParser.parseFromOldUri(uri);
		} else if ("/page/smartdevice".equals(uri.getPath())) {
			bindParams = DeviceBindParamParser.parseFromUri(uri);
		}
		if (bindParams != null) {
			if (!TextUtils.isEmpty(bindParams.minVersion)) {
				try {
					String currentVersion = AppUtils.getVersionName(context);
					// A result of 1 means minVersion is newer than the installed version, e.g. 4.6
					// against 4.5.0, so the link is refused. A failure while reading or comparing
					// versions is printed and the check is skipped.
					if(BeaconFilterUtil.compareVersion(currentVersion, bindParams.minVersion) == 1){
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A non-empty ip query parameter vetoes BLE binding even when connType is ble.
			if ("ble".equals(bindParams.connType)
					&& TextUtils.isEmpty(UriUtils.getQueryParam(uri, "ip"))) {
				return true;
			}
		}
		return false;
	}

	public interface BindCheckCallback {

		/**
		 * 
		 * @param needStartLightApp 是否需要等待业务小程序启动。如果发现是没注册的，那么等待小程序处理。如果已经注册，那么不需要启动小程序
		 */
		public void onResult(boolean needStartLightApp);
	}
}
