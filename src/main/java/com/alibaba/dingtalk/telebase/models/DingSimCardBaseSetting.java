/*
 * Holds a SIM-card setting as a valid flag, a content string and a uri, with bean getters and
 * setters. toJsonString and toString serialise those same three fields.
 */
package com.alibaba.dingtalk.telebase.models;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppStringUtils;

public class DingSimCardBaseSetting {
    /**
     * These constants hold the same keys that toJsonString writes as literals, so a renamed key
     * must be changed in both places.
     */
    public static final String KEY_CONTENT = "content";
    public static final String KEY_IS_VALID = "valid";
    public static final String KEY_URI = "uri";
    protected String content;
    protected String uri;
    protected boolean valid;

    public String getContent() {
        return this.content;
    }

    public String getUri() {
        return this.uri;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String toJsonString() {
        JSONObject jSONObject = new JSONObject();
        // With org.json, putting a null value removes the key, so a null content or uri is left
        // out of the output.
        try {
            jSONObject.put("valid", this.valid);
            jSONObject.put("content", this.content);
            jSONObject.put("uri", this.uri);
        } catch (JSONException e) {
        }
        return jSONObject.toString();
    }

    @Override
    public String toString() {
        // The content and uri values are quoted with single quotes; a null value shows up as the
        // text null.
        return AppStringUtils.concat("DingSimCardBaseSetting{", "valid=", String.valueOf(this.valid), ", content='",
                this.content, "'", ", uri='", this.uri, "'", "}");
    }
}
