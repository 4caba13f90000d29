/*
 * Base class for runtime plugins: subclasses answer page requests through success, cancel or fail,
 * which wrap the payload in an ActionResponse with OK, NO_RESULT or ERROR status and forward it
 * through callback to the PluginManager given to setup, keyed by the caller's callbackId. The same
 * manager supplies context, page host, extras, URLs, console and parent view, and receives success
 * and failure reports. setup must run first, because callback, dispatchEvent, getContext and
 * getIPluginManagerContext use the manager without a null check. isOutIntervalTime throttles
 * repeated calls per API name using a shared map of last accepted call times.
 */
package com.alibaba.lightapp.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger4;
import unnamed.NumberUtils;
import unnamed.PageHost;

public abstract class Plugin {
    /**
     * Default throttle window in milliseconds, used by isOutIntervalTime(String).
     */
    protected static final int API_INVOKE_INTERVAL_TIME = 500;
    public static final int ERR_CANCEL = -1;

    /**
     * Error codes written under KEY_ERROR_CODE by buildErrorResult; the values are not contiguous
     * and are not declared in numeric order, so look a code up by name rather than by position.
     */
    public static final int ERR_INVALID_API = 1;
    public static final int ERR_JSON = 2;
    public static final int ERR_UNKNOWN = 3;
    public static final int ERR_UID = 4;
    public static final int ERR_CORPID = 5;
    public static final int ERR_CREAT_CONVERSATION = 6;
    public static final int ERR_UNAUTHORIZED = 7;
    public static final int ERR_INVALID_CORPID = 8;
    public static final int ERR_SERVICE_CALLBACK = 9;
    public static final int ERR_DEVICE_INFO = 10;
    public static final int ERR_IMAGE_GET_FAIL = 12;
    public static final int ERR_DUPLICATE_INVOKE = 13;
    public static final int ERR_IMAGE_TOO_LARGE = 14;
    public static final int ERR_INSECURE_LINK = 15;
    public static final int ERR_JSON_PARAM_CODE = 16;
    public static final int ERR_CALL_EXTERNAL_NATIVE_CODE = 17;
    public static final int ERR_NO_EXTERNAL_HANDLER_CODE = 18;
    public static final int ERR_CHANNEL_NOT_EXIST = 500;
    public static final int ERR_FAST_INVOKE = 444;
    public static final int ERR_PERMISSION = 445;

    public static final int ERR_PARAM_NO_AUTHORITY = 23;

    public static final int ERR_DEPTID = 19;

    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String KEY_ERROR_MSG = "errorMessage";
    public static final String TAG = Plugin.class.getName();

    private PluginManager mPluginManager;
    public static final String EXTRAS_ACTIVITY_INTENT = "extras_activity_intent";

    /**
     * Last accepted call time in milliseconds for each API name; a concurrent map, so lookups and
     * updates from different threads need no external lock.
     */
    private Map<String, Long> mInvokeTimeMap = new ConcurrentHashMap<String, Long>();

    /**
     * Must be called before any response, event or context method, since several of them
     * dereference the manager directly.
     */
    public void setup(PluginManager pluginManager) {
        mPluginManager = pluginManager;
    }

    /**
     * Parameter types of a method taking a single ActionRequest.
     */
    static final Class[] ACTION_PARAMTYPES = {ActionRequest.class};

    protected void success(JSONObject results, String callbackId) {
        success(results, callbackId, false);
    }

    /**
     * keepCallback is set on the response before sending, so the manager can tell a final reply
     * from one that expects further replies on the same callbackId; only this overload, the String
     * one and fail(JSONObject, String, boolean) let the caller set it.
     */
    protected void success(JSONObject results, String callbackId, boolean keepCallback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.OK, results);
        actionResponse.setKeepCallback(keepCallback);
        this.callback(actionResponse, callbackId);
    }

    protected void success(JSONArray results, String callbackId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.OK, results);
        this.callback(actionResponse, callbackId);
    }

    protected void success(String results, String callbackId, boolean keepCallback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.OK, results);
        actionResponse.setKeepCallback(keepCallback);
        this.callback(actionResponse, callbackId);
    }

    protected void success(String results, String callbackId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.OK, results);
        this.callback(actionResponse, callbackId);
    }

    /**
     * OK response with no payload.
     */
    protected void success(String callbackId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.OK);
        this.callback(actionResponse, callbackId);
    }

    /**
     * Cancellation is sent as a NO_RESULT status, not as an ERROR with ERR_CANCEL.
     */
    protected void cancel(String callbackId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.NO_RESULT);
        this.callback(actionResponse, callbackId);
    }

    protected void fail(String error, String callbackId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.ERROR, error);
        this.callback(actionResponse, callbackId);
    }

    /**
     * Logs the error under the JsApi tag first, then sends the same string as an ERROR response.
     */
    protected void failWithTrace(String error, String callbackId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Logger4.trace("JsApi", null, error);
        this.fail(error, callbackId);
    }

    protected void fail(JSONObject results, String callbackId, boolean keepCallback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.ERROR, results);
        actionResponse.setKeepCallback(keepCallback);
        this.callback(actionResponse, callbackId);
    }

    protected void fail(JSONObject results, String callbackId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.ERROR, results);
        this.callback(actionResponse, callbackId);
    }

    protected void fail(JSONArray results, String callbackId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.ERROR, results);
        this.callback(actionResponse, callbackId);
    }

    /**
     * Forwarded unchanged; throws NullPointerException if setup has not run.
     */
    public void dispatchEvent(String eventName, JSONObject data) {
        mPluginManager.dispatchEvent(eventName, data);
    }

    protected void callback(ActionResponse response, String callbackId) {
        mPluginManager.sendCallback(response, callbackId);
    }

    /**
     * Skipped silently when no manager is set, even though reportSuccess is static; a null request
     * is reported with an empty URL and auth type 999.
     */
    protected void reportInvokeSuccess(String bizName, String plugin, ActionRequest request) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (mPluginManager != null) {
            PluginManager.reportSuccess(bizName, plugin,
                    request != null ? request.url : "",
                    request != null ? request.authType : 999);
        }
    }

    /**
     * report invoke fail
     *
     * @param bizName monitor point
     * @param plugin  jsapi name
     * @param errMsg  error message
     * @param request request
     */
    protected void reportInvokeFail(String bizName, String plugin, String errMsg, ActionRequest request) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (mPluginManager != null) {
            // Unlike the other two report methods, this one calls an instance method on the
            // manager, with the same defaults for a null request.
            mPluginManager.reportFail(bizName, plugin, errMsg,
                    request != null ? request.url : "",
                    request != null ? request.authType : 999);
        }
    }

    /**
     * report invoke fail
     *
     * @param bizName   monitor point
     * @param plugin    jsapi name
     * @param errCode   error code
     * @param errMsg    error message
     * @param request   request
     */
    protected void reportInvokeFail(String bizName, String plugin,
                                    String errCode, String errMsg, ActionRequest request) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (mPluginManager != null) {
            // Static report call, guarded by the instance manager like reportInvokeSuccess; a null
            // request gives an empty URL and auth type 999.
            PluginManager.reportFailWithCode(bizName, plugin, errCode, errMsg,
                    request != null ? request.url : "",
                    request != null ? request.authType : 999);
        }
    }

    /**
     * Builds a two-key object; e.g. buildErrorResult(ERR_JSON, "bad") gives
     * {"errorCode":2,"errorMessage":"bad"}. A put failure is only printed, and the partly filled
     * object is still returned; a null errorMsg leaves errorMessage out, because org.json put with
     * a null value removes the key.
     */
    public static JSONObject buildErrorResult(int errorCode, String errorMsg) {
        JSONObject errorResult = new JSONObject();
        try {
            errorResult.put(KEY_ERROR_CODE, errorCode);
            errorResult.put(KEY_ERROR_MSG, errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorResult;
    }

    /**
     * Same shape, but the code stays a JSON string, e.g. "16" rather than 16, so a reader that
     * checks the value type sees a difference.
     */
    public static JSONObject buildErrorResult(String errorCode, String errorMsg) {
        JSONObject errorResult = new JSONObject();
        try {
            errorResult.put(KEY_ERROR_CODE, errorCode);
            errorResult.put(KEY_ERROR_MSG, errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorResult;
    }

    /**
     * Looks through at most two ContextWrapper layers for an Activity; e.g. a wrapper around a
     * wrapper around an Activity returns that Activity, while deeper nesting or a context that is
     * not a wrapper returns the manager's context unchanged.
     */
    public Context getContext() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Context context = mPluginManager.getContext();
        if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return baseContext;
            } else if (baseContext instanceof ContextWrapper) {    // find one more level
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
                if (baseContext instanceof Activity) {
                    return baseContext;
                }
            }
        }
        return context;
    }

    protected PageHost getIPluginManagerContext() {
        return mPluginManager.getPageHost();
    }

    /**
     * post runnable to work in ui thread
     */
    protected void runOnUiThread(Runnable runnable) {
        // Without a manager the runnable is dropped, not queued, even though the posting itself is
        // a static call.
        if (mPluginManager != null) {
            PluginManager.runOnUiThread(runnable);
        }
    }

    protected void refreshWebView() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (mPluginManager != null) {
            // Final local so the runnable uses the manager that was set when the reload was
            // posted.
            final PluginManager manager = mPluginManager;
            PluginManager.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page host is fetched when the runnable runs on the UI thread, not when
                    // it is posted.
                    manager.getPageHost().reload();
                }
            });
        }
    }

    /**
     * Null when no manager is set.
     */
    protected Bundle getExtras() {
        if (mPluginManager != null) {
            return mPluginManager.getExtras();
        }

        return null;
    }

    protected String getOriginalUrl(String url) {
        if (mPluginManager != null) {
            return mPluginManager.getOriginalUrl(url);
        }
        // Without a manager the URL is returned as given.
        return url;
    }

    protected String getCurrentUrl() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Stays null when no manager is set, but becomes an empty string when the manager throws,
        // after the stack message is traced.
        String currentUrl = null;
        try {
            if (mPluginManager != null) {
                currentUrl = mPluginManager.getCurrentUrl();
            }
        } catch (Throwable t) {
            RuntimeTrace.trace("lightapp", "", "getCurrentUrl", "errorMsg= ", CommonUtils.getStackMsg(t));
            currentUrl = "";
        }
        return currentUrl;
    }

    protected PageHost.Console console() {
        return mPluginManager != null ? mPluginManager.getConsole() : null;
    }

    protected void inappropriateSetInterceptBackButton(boolean isIntercept) {
        if (mPluginManager != null) {
            mPluginManager.setInterceptBackButton(isIntercept);
        }
    }

    protected boolean isOutIntervalTime(String jsapi) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return isOutIntervalTime(jsapi, API_INVOKE_INTERVAL_TIME);
    }

    /**
     * Accepts a call, and records its time, when more than intervalTime ms have passed since the
     * last accepted call for this name, or when the clock went backwards; otherwise it rejects
     * without updating. E.g. with 500 ms, calls at t=1000, 1300 and 1600 give true, false, true,
     * since 1600−1000=600. A first call reads 0 as the last time and passes; an empty name always
     * returns false.
     */
    protected boolean isOutIntervalTime(String jsapi, long intervalTime) {
        if (!TextUtils.isEmpty(jsapi)) {
            long invokeLastTime = NumberUtils.toLong(mInvokeTimeMap.get(jsapi), 0);
            long invokeCurrTime = System.currentTimeMillis();
            long realInterval = invokeCurrTime - invokeLastTime;
            if (realInterval > intervalTime || realInterval < 0) {
                mInvokeTimeMap.put(jsapi, invokeCurrTime);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * resume again, like onResume of an activity
     */
    public void onResume() {
    }

    /**
     * The lifecycle and page hooks from here on are empty defaults that subclasses override as
     * needed.
     */
    public void onPause() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onPageStarted(String url) {
    }

    public void onPageFinished(String url) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected View getParentView() {
        return mPluginManager != null ? mPluginManager.parentView : null;
    }

    /**
     * A null array gives an empty list and a JSONException from get propagates. Because of erasure
     * the cast to T is unchecked here, so an element of the wrong type is only detected where the
     * caller uses it.
     */
    public static <T> List<T> jsonArrayToList(JSONArray jsonArray) throws JSONException {
        List<T> list = new ArrayList<T>();
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    list.add((T) jsonArray.get(i));
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * A null list gives an empty array; elements are appended in list order through put(Object).
     */
    public static <T> JSONArray listToJsonArray(List<T> list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                jsonArray.put(list.get(i));
            }
        }
        return jsonArray;
    }

    /**
     * One-method callback for handing a result of type T back to a caller.
     */
    public interface ResultCallback<T> {
        void onReceived(T result);
    }
}
