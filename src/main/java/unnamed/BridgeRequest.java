/*
 * Carries an API name and JSON arguments; activity stays null until assigned.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public final class BridgeRequest {
    public JSONObject args;
    public Activity activity;
    public String api;

    public BridgeRequest(String api, JSONObject args) {
        this.api = api;
        this.args = args;
    }
}
