/*
 * Stores the company SIM card settings as JSON strings in preferences and decides whether the call
 * page shows the entry. updateDingSimCardSetting writes a raw value under any key.
 * getDingSimCardSetting tries the personal key and falls back to the global one only when the
 * personal value is absent or is not valid JSON.
 */
package com.alibaba.android.teleconf.operation;

import android.text.TextUtils;

import com.alibaba.dingtalk.telebase.models.DingSimCardBaseSetting;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PreferenceStore;

/**
 * The company SIM card entry of the call page: its setting for this user ("dingcard_personal")
 * wins over the global one ("dingcard_global"); each is kept in preferences as JSON.
 */
public final class TeleConfDingSimCardHelper {
    private static final TeleConfDingSimCardHelper INSTANCE = new TeleConfDingSimCardHelper();

    private TeleConfDingSimCardHelper() {
    }

    public static TeleConfDingSimCardHelper getInstance() {
        return INSTANCE;
    }

    public void updateDingSimCardSetting(String key, String value) {
        // A null or empty key writes nothing.
        if (!TextUtils.isEmpty(key)) {
            PreferenceStore.putString(key, value);
        }
    }

    public DingSimCardBaseSetting getDingSimCardSetting() {
        DingSimCardBaseSetting setting = parse(PreferenceStore.getString("dingcard_personal", null));
        // A personal setting that parses is used even when it is marked not valid; the global one
        // is then never read, and the entry stays hidden.
        return setting != null ? setting : parse(PreferenceStore.getString("dingcard_global", null));
    }

    public boolean isShowDingSimCardEntrance() {
        DingSimCardBaseSetting setting = getDingSimCardSetting();
        return setting != null && setting.isValid();
    }

    static DingSimCardBaseSetting parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            DingSimCardBaseSetting setting = new DingSimCardBaseSetting();
            // optBoolean gives false for a missing flag, so such a setting counts as not valid;
            // absent content and uri stay null.
            setting.setValid(object.optBoolean(DingSimCardBaseSetting.KEY_IS_VALID));
            setting.setContent(object.optString(DingSimCardBaseSetting.KEY_CONTENT, null));
            setting.setUri(object.optString(DingSimCardBaseSetting.KEY_URI, null));
            return setting;
        } catch (JSONException e) {
            // Malformed JSON reads as nothing stored, which lets the caller fall back to the
            // global key.
            return null;
        }
    }
}
