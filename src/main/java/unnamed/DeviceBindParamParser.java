/*
 * Turns a device binding URI into a DeviceBindParams object, reading each field through
 * UriUtils.getQueryParam so parameter names match without regard to case. parseFromUri reads the
 * short key set, including token, versions, Wi-Fi support and SSIDs. parseFromOldUri reads a
 * longer-named key set with fewer fields. In both methods a missing or empty numeric parameter
 * leaves that field untouched. Any exception, such as a non-numeric number, is logged, and the
 * whole result becomes null.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.guardinterface.DeviceBindParams;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.Arrays;

public final class DeviceBindParamParser {
    public static DeviceBindParams parseFromUri(Uri uri) {
        DeviceBindParams bindParams = null;
        try {
            bindParams = new DeviceBindParams();
            bindParams.connType = UriUtils.getQueryParam(uri, "conn");
            bindParams.action = UriUtils.getQueryParam(uri, "action");
            bindParams.title = UriUtils.getQueryParam(uri, "title");
            bindParams.macAddress = UriUtils.getQueryParam(uri, "mac");
            bindParams.status = UriUtils.getQueryParam(uri, "status");
            String codeStr = UriUtils.getQueryParam(uri, "code");
            // Integer.parseInt throws on a value like "12a" or on a value beyond the int range,
            // which turns the entire result into null rather than just skipping this field.
            if (!TextUtils.isEmpty(codeStr)) {
                bindParams.deviceTypeCode = Integer.parseInt(codeStr);
            }
            String deviceIdStr = UriUtils.getQueryParam(uri, "devId");
            if (!TextUtils.isEmpty(deviceIdStr)) {
                bindParams.deviceId = Integer.parseInt(deviceIdStr);
            }
            String serviceIdStr = UriUtils.getQueryParam(uri, "service");
            if (!TextUtils.isEmpty(serviceIdStr)) {
                bindParams.serviceId = Integer.parseInt(serviceIdStr);
            }
            bindParams.minVersion = UriUtils.getQueryParam(uri, "version");
            // The full URI string is kept, including all of its query parameters.
            bindParams.url = uri.toString();
            bindParams.token = UriUtils.getQueryParam(uri, "token");
            bindParams.deviceVersion = UriUtils.getQueryParam(uri, "deviceVersion");
            String wifiSupportLabel = UriUtils.getQueryParam(uri, "wifiSupport");
            if (!TextUtils.isEmpty(wifiSupportLabel)) {
                // Boolean.parseBoolean gives true only for "true" in any letter case; "1" or "yes"
                // give false.
                bindParams.wifiSupport = Boolean.parseBoolean(wifiSupportLabel);
            }
            String ssidLabel = UriUtils.getQueryParam(uri, "ssids");
            if (!TextUtils.isEmpty(ssidLabel)) {
                // A list such as "a,b," gives ["a", "b"] because split drops trailing empty
                // strings; the list from Arrays.asList is fixed-size, so adding or removing
                // entries later throws.
                bindParams.ssids = Arrays.asList(ssidLabel.split(","));
            }
        } catch (Exception e) {
            HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("parseParamsFromUri exp = ", e));
            bindParams = null;
        }
        return bindParams;
    }
    private final static String TAG = "ParamParser";
    /**
     * Parses the same way as parseFromUri but with the keys connType, macAddress, devTypeCode,
     * deviceId and devServiceId; version, token, device version, Wi-Fi support and SSIDs are never
     * set here.
     */
    public static DeviceBindParams parseFromOldUri(Uri uri) {
        final String KEY_CONN = "connType";
        final String KEY_ACTION = "action";
        DeviceBindParams bindParams = null;
        try {
            bindParams = new DeviceBindParams();
            bindParams.connType = UriUtils.getQueryParam(uri, KEY_CONN);
            bindParams.action = UriUtils.getQueryParam(uri, KEY_ACTION);
            bindParams.title = UriUtils.getQueryParam(uri, "title");
            bindParams.macAddress = UriUtils.getQueryParam(uri, "macAddress");
            bindParams.status = UriUtils.getQueryParam(uri, "status");
            String codeStr = UriUtils.getQueryParam(uri, "devTypeCode");
            if (!TextUtils.isEmpty(codeStr)) {
                bindParams.deviceTypeCode = Integer.parseInt(codeStr);
            }
            String deviceIdStr = UriUtils.getQueryParam(uri, "deviceId");
            if (!TextUtils.isEmpty(deviceIdStr)) {
                bindParams.deviceId = Integer.parseInt(deviceIdStr);
            }
            String serviceIdStr = UriUtils.getQueryParam(uri, "devServiceId");
            if (!TextUtils.isEmpty(serviceIdStr)) {
                bindParams.serviceId = Integer.parseInt(serviceIdStr);
            }
            bindParams.url = uri.toString();
        } catch (Exception e) {
            HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("parseParamsFromOldUri exp = ", e));
            bindParams = null;
        }
        return bindParams;
    }
}
