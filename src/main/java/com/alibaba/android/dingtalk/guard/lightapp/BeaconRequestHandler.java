/*
 * Provides a lazily created single BeaconRequestHandler and static helpers for handling named
 * requests. Method turns a request name string into a constant, falling back to UNKNOWN.
 * wrapListener builds a listener that tolerates a null target and, when given an Activity, routes
 * it through CallbackProxyFactory. callbackWithError reports failures as a JSON result built from
 * a code and a message, and logRequestError writes them to the "door" log with this class's tag.
 */
package com.alibaba.android.dingtalk.guard.lightapp;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import unnamed.CallbackProxyFactory;
import unnamed.Logger;
import unnamed.BleResultListener;
import unnamed.ResultUtil;

/**
 * Beacon request handler
 *
 */
public class BeaconRequestHandler {
    /**
     * Log tag passed to Logger by logRequestError.
     */
    private static final String TAG = "BeaconRequestHandler";

    /**
     * Method
     */
    enum Method {
        /**
         * Unknown
         */
        UNKNOWN(""),

        /**
         * Get active info
         */
        GET_ACTIVE_INFO("getActiveInfo"),

        /**
         * Get wifi info
         */
        GET_WIFI_INFO("getWifiInfo"),

        /**
         * Get device feature
         */
        GET_DEVICE_FEATURE("getDeviceFeature"),

        /**
         * Handshake
         */
        HANDSHAKE("handshake"),

        /**
         * Reset device
         */
        RESET_DEVICE("resetDevice"),

        /**
         * Connect wifi
         */
        CONNECT_WIFI("connectWifi"),

        /**
         * Connect wire
         */
        CONNECT_WIRE("connectWire"),

        /**
         * Active
         */
        ACTIVE("active"),

        /**
         * Send
         */
        SEND("send"),

        /**
         * Request write
         */
        REQUEST_WRITE("requestWrite"),

        /**
         * Send data
         */
        SEND_DATA("sendData");

        /**
         * Name
         */
        String name;

        /**
         * ctor
         */
        Method(String name) {
            // This string is what fromName compares incoming request names against.
            this.name = name;
        }

        /**
         * Get name
         */
        public final String getName() {
            return name;
        }

        /**
         * From name, UNKNOWN if no method matches
         */
        public static Method fromName(String name) {
            // Linear, case-sensitive scan in declaration order. For example "handshake" gives
            // HANDSHAKE, while "Handshake" gives UNKNOWN. equals is called on the constant's name,
            // so a null argument throws nothing and falls through to UNKNOWN.
            for (Method method : values()) {
                if (method.name.equals(name)) {
                    return method;
                }
            }
            // Any name that matches no constant maps here rather than to null, so callers never
            // get null back.
            return UNKNOWN;
        }
    }

    /**
     * Instance
     */
    private static volatile BeaconRequestHandler instance;

    /**
     * Get instance
     */
    public static BeaconRequestHandler getInstance() {
        // 双重检查加锁
        if (instance == null) {
            // Double-checked locking: the unlocked test avoids synchronizing once the instance
            // exists. The volatile field makes a fully constructed instance visible to other
            // threads.
            synchronized (BeaconRequestHandler.class) {
                if (instance == null) {
                    // The second null test inside the lock stops two threads that both saw null
                    // from each creating an instance.
                    instance = new BeaconRequestHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Wrap listener
     */
    static BleResultListener wrapListener(Context context, final BleResultListener resultListener) {
        // The forwarder checks resultListener on every result, so callers may pass null and
        // results are then dropped.
        BleResultListener commonResultListener = new BleResultListener() {
            @Override
            public final void onResult(JSONObject result) {
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        };
        // Any non-Activity context, including null (instanceof is false for null), gets the plain
        // forwarder.
        if (!(context instanceof Activity)) {
            return commonResultListener;
        }
        // For an Activity, the forwarder is handed to CallbackProxyFactory together with that
        // activity, and the BleResultListener it creates is returned instead.
        return CallbackProxyFactory.getInstance().newCallback(commonResultListener, BleResultListener.class,
            (Activity) context);
    }

    /**
     * Log request error
     */
    static void logRequestError(String method, String message) {
        // The method name and message are formatted into one line under the "door" category.
        Logger.log("door", TAG, String.format("Handle request error! Method:%s,message:%s", method, message));
    }

    /**
     * Callback error
     */
    static void callbackWithError(BleResultListener resultListener, int code, String msg) {
        // The code/message JSON is built before the listener check, so it is built even when there
        // is no listener to receive it.
        JSONObject result = ResultUtil.buildCodeResult(code, msg);
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

}
