package com.alibaba.lightapp.runtime;

import org.json.JSONObject;

/**
 * One call of a page script to a plugin: the plugin and its action, the arguments, the id that
 * the answer goes back under, the page's URL and how the page was authorised.
 */
public class ActionRequest {
    public String plugin;
    public String action;
    public JSONObject args;
    public String callbackId;
    public String url;
    public int authType;

    public ActionRequest() {
    }

    public ActionRequest(String plugin, String action, JSONObject args, String callbackId) {
        this.plugin = plugin;
        this.action = action;
        this.args = args;
        this.callbackId = callbackId;
    }
}
