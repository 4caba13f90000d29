/*
 * Converts BLE and device models into org.json results of the form {"result": ..., "code": 0}.
 * Each builder creates a fresh object and leaves it empty when the input is null. It adds code 0
 * only after the result is stored, so a missing code marks a null input or a failed build.
 * Failures are logged and swallowed, not thrown; buildCodeResult alone takes its code from the
 * caller and always writes it.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResultUtil {

	/**
	 * The array is stored as its JSON text, not as an array: two items give a result of
	 * "[{...},{...}]". A null list gives {}, and an empty list gives a result of "[]" with code 0.
	 * A null element throws inside the loop, which is logged and leaves the object empty.
	 */
	public static JSONObject buildWifiListResult(List<ActivationText> tempDeviceWifiModel) {
		JSONObject retObject = new JSONObject();
		if (tempDeviceWifiModel != null) {
			try {
				JSONArray values = new JSONArray();
				for (ActivationText deviceModel : tempDeviceWifiModel) {
					JSONObject itemObject = new JSONObject();
					itemObject.put("passwd", deviceModel.mac);
					itemObject.put("ssidName", deviceModel.name);
					itemObject.put("corpId", deviceModel.desc);

					values.put(itemObject);
				}
				retObject.put("result", values.toString());
				retObject.put("code", 0);
			} catch (Exception e) {
				Logger4.log("door", "ResultUtil",
						AppStringUtils.concat(new String[]{"[buildResult] build DeviceWifiModel error: ", e.getMessage()}));
			}
		}

		return retObject;
	}

	/**
	 * Copies fourteen DeviceModel fields into a nested object under the keys written below. A null
	 * field is left out, because org.json's put removes the key for a null value.
	 */
	public static JSONObject buildDeviceResult(DeviceModel device) {
		JSONObject retObject = new JSONObject();
		if (device != null) {
			try {
				JSONObject deviceObject = new JSONObject();
				deviceObject.put("gmtCreate", device.id);
				deviceObject.put("gmtModified", device.serviceId);
				deviceObject.put("orgId", device.deviceId);
				deviceObject.put("sn", device.sn);
				deviceObject.put("desc", device.name);
				deviceObject.put("status", device.deviceType);
				deviceObject.put("creatorUid", device.major);
				deviceObject.put("lastModifierUid", device.minor);
				deviceObject.put("deviceUid", device.deviceUid);
				deviceObject.put("corpId", device.corpId);
				deviceObject.put("deviceNick", device.deviceNick);
				deviceObject.put("devServId", device.devAttr);
				deviceObject.put("environmentInfo", device.retainData);
				deviceObject.put("deviceId", device.status);
				retObject.put("result", deviceObject);
				retObject.put("code", 0);
			} catch (Exception e) {
				Logger4.log("door", "ResultUtil",
						AppStringUtils.concat(new String[]{"[buildResult] build DeviceModel error: ", e.getMessage()}));
			}
		}

		return retObject;
	}

	/**
	 * The BLE runnables pass null when the device gave no response, and that yields an empty
	 * object. A null ip or reason is left out of the nested object rather than written as null.
	 */
	public static JSONObject buildErrorResult(BleInterface.ErrorModel errorModel) {
		JSONObject retObject = new JSONObject();
		if (errorModel != null) {
			try {
				JSONObject deviceObject = new JSONObject();
				deviceObject.put("code", errorModel.code);
				deviceObject.put("reason", errorModel.reason);
				deviceObject.put("version", errorModel.version);
				deviceObject.put("ip", errorModel.ip);

				retObject.put("result", deviceObject);
				retObject.put("code", 0);
			} catch (Exception e) {
				Logger4.log("door", "ResultUtil",
						AppStringUtils.concat(new String[]{"[buildResult] build ErrorModel error: ", e.getMessage()}));
			}
		}

		return retObject;
	}

	public static JSONObject buildDeviceActiveResult(BleInterface.ActiveInfoModel deviceActiveModel) {
		JSONObject retObject = new JSONObject();
		if (deviceActiveModel != null) {
			try {
				// info is base64-decoded and turned into a string before it is stored. A decoding
				// failure is caught below and leaves the returned object empty.
				String decodeInfo = AppStringUtils.asString(Base64Codec.decode(deviceActiveModel.info, 2));

				JSONObject deviceObject = new JSONObject();
				deviceObject.put("info", decodeInfo); 
				deviceObject.put("sn", deviceActiveModel.sn);
				deviceObject.put("mac", deviceActiveModel.mac); 
				deviceObject.put("devServId", deviceActiveModel.devServId);
				deviceObject.put("compTag", deviceActiveModel.compTag);
				deviceObject.put("version", deviceActiveModel.version); 

				retObject.put("result", deviceObject);
				retObject.put("code", 0);
			} catch (Exception e) {
				Logger4.log("door", "ResultUtil",
						AppStringUtils.concat(new String[]{"[buildResult] build DeviceActiveModel error: ", e.getMessage()}));
			}
		}

		return retObject;
	}

	/**
	 * Copies eleven feature fields one to one, each under its own name.
	 */
	public static JSONObject buildFeatureResult(BleInterface.FeatureResponseModel featureRespModel){
		JSONObject retObject = new JSONObject();
		if (featureRespModel != null) {
			try {
                JSONObject feature = new JSONObject();
                feature.put("major", featureRespModel.major);
                feature.put("minor", featureRespModel.minor);
                feature.put("supportReset", featureRespModel.supportReset);
                feature.put("version", featureRespModel.version);
                feature.put("wirePluggedIn", featureRespModel.wirePluggedIn);
                feature.put("netWorkAvailable", featureRespModel.netWorkAvailable);
                feature.put("supportWire", featureRespModel.supportWire);
                feature.put("wireMacAddress", featureRespModel.wireMacAddress);
                feature.put("wifiMacAddress", featureRespModel.wifiMacAddress);
                feature.put("supportWifiStaticIp", featureRespModel.supportWifiStaticIp);
                feature.put("supportWireStaticIp", featureRespModel.supportWireStaticIp);

				retObject.put("result", feature);
				retObject.put("code", 0);
			} catch (Exception e) {
				Logger4.log("door", "ResultUtil",
						AppStringUtils.concat(new String[]{"[buildResult] build DeviceFeatureRespModel error: ", e.getMessage()}));
			}
		}

		return retObject;
	}

	/**
	 * Copies the Wi-Fi list, the MAC address and the version; null fields are left out.
	 */
	public static JSONObject buildWifiInfoResult(BleInterface.WifiInfoModel wifiInfoParamModel) {
		JSONObject retObject = new JSONObject();
		if (wifiInfoParamModel != null) {
			try {
				JSONObject deviceObject = new JSONObject();
				deviceObject.put("wifiList", wifiInfoParamModel.wifiList);
				deviceObject.put("wifiMac", wifiInfoParamModel.wifiMac);
				deviceObject.put("version", wifiInfoParamModel.version);

				retObject.put("result", deviceObject);
				retObject.put("code", 0);
			} catch (Exception e) {
				Logger4.log("door", "ResultUtil",
						AppStringUtils.concat(new String[]{"[buildResult] build WifiInfoModel error: ", e.getMessage()}));
			}
		}

		return retObject;
	}

	/**
	 * retCode is the device's own code, while the outer code 0 only means the object was built.
	 */
	public static JSONObject buildBleResponseResult(BleInterface.CommandResponseModel regSrvResp) {
		JSONObject retObject = new JSONObject();
		if (regSrvResp != null) {
			try {
				JSONObject deviceObject = new JSONObject();
				deviceObject.put("retCode", regSrvResp.retCode);
				deviceObject.put("extInfo", regSrvResp.extInfo);
				deviceObject.put("version", regSrvResp.version);

				retObject.put("result", deviceObject);
				retObject.put("code", 0);
			} catch (Exception e) {
				Logger4.log("door", "ResultUtil",
						AppStringUtils.concat(new String[]{"[buildResult] build BleRespModel error: ", e.getMessage()}));
			}
		}

		return retObject;
	}

	/**
	 * Unlike the other builders, code comes from the caller and is written first. A null result
	 * leaves only code, e.g. buildCodeResult(-1, null) gives {"code":-1}.
	 */
	public static JSONObject buildCodeResult(int code, String result) {
		JSONObject retObject = new JSONObject();
		try {
			retObject.put("code", code);
			retObject.put("result", result);
		} catch (Exception e) {
			Logger4.log("door", "ResultUtil", AppStringUtils.concat(new String[]{"[buildResult] error: ", e.getMessage()}));
		}

		return retObject;
	}
}
