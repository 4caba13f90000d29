// Stand-in for the web container's H5Event: one call from a page to the app: its action, its target (the page), its
// parameters and the activity it came from.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5Event {

    /** Why an event failed. */
    public enum Error {
        NONE, NOT_FOUND, INVALID_PARAM, UNKNOWN_ERROR, FORBIDDEN
    }

    /** The action. */
    public String a;
    /** The target: the page the event came from. */
    public Object b;
    /** The parameters. */
    public JSONObject e;
    private Activity activity;

    public H5Event(String action, Object target, JSONObject param, Activity activity) {
        this.a = action;
        this.b = target;
        this.e = param;
        this.activity = activity;
    }

    /** The activity the event came from. */
    public Activity a() {
        return activity;
    }

    /** The target, as the page type the caller names. */
    @SuppressWarnings("unchecked")
    public <T> T b() {
        return (T) b;
    }
}
