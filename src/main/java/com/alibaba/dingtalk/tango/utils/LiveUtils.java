/*
 * Finds out whether the first live floating window recorded in a string map was opened on the
 * current device. getLiveDeviceStatus parses the "floatingWindow" JSON value, takes the
 * "extension" object of the first entry in "windows", and binds it to LiveExtensionModel. It then
 * compares that model's did with the device id that WKManager reports. Each missing or malformed
 * step ends in null instead of an error.
 */
package com.alibaba.dingtalk.tango.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.wukong.WKManager;

import java.io.Serializable;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.JsonUtils;
import unnamed.AppStringUtils;
import unnamed.Logger4;

public final class LiveUtils {
    /**
     * Returns "1" when the first live floating window was opened on this device,
     * "0" when it belongs to another device, and null when that cannot be told.
     */
    public static String getLiveDeviceStatus(final Map<String, String> map) {
        if (map == null) {
            return null;
        }
        final String floatingWindow = map.get("floatingWindow");
        if (TextUtils.isEmpty(floatingWindow)) {
            return null;
        }
        final JSONObject jsonObject = JsonUtils.parseJsonObject(floatingWindow);
        if (jsonObject == null) {
            return null;
        }
        // The instanceof test also rejects a missing key, so the cast below cannot fail.
        if (!(jsonObject.get("windows") instanceof JSONArray)) {
            return null;
        }
        final JSONArray jsonArray = (JSONArray) jsonObject.get("windows");
        if (jsonArray == null || jsonArray.size() <= 0) {
            return null;
        }
        try {
            // Only index 0 is examined; any later windows in the array are ignored.
            final JSONObject object = jsonArray.getJSONObject(0);
            if (object == null || object.get("extension") == null) {
                return null;
            }
            // The extension is turned back into a JSON string and parsed again so that its "did"
            // field binds to the model class.
            final LiveExtensionModel liveExtensionModel = JsonUtils.parseObject(JsonUtils.toJsonString(object.get("extension")), LiveExtensionModel.class);
            if (liveExtensionModel == null) {
                return null;
            }
            final String deviceId = WKManager.getDeviceId(AppContextHolder.getInstance().getContext());
            Logger4.log("tango", "[tango] LiveUtils", AppStringUtils.concat("LiveDeviceStatus deviceId: ", deviceId, ", extensionModel.did: ", liveExtensionModel.did));
            // TextUtils.equals treats two nulls as equal, so a null device id and a missing did
            // give "1".
            if (TextUtils.equals(deviceId, liveExtensionModel.did)) {
                return "1";
            }
            return "0";
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Only the "did" field of the extension is bound; the JSON name is pinned by the annotation.
     */
    public static class LiveExtensionModel implements Serializable {
        private static final long serialVersionUID = -5253770256865340456L;
        @JSONField(name = "did")
        public String did;
    }
}
