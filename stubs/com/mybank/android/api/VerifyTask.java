// Stand-in for the bank SDK's VerifyTask: puts a value into a verification's JSON result.
package com.mybank.android.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyTask {

    private VerifyTask() {
    }

    public static void putValue(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // only a null key fails
        }
    }

    public static void putValue(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // only a null key fails
        }
    }
}
