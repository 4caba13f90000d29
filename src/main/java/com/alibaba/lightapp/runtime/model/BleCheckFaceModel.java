package com.alibaba.lightapp.runtime.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A face check of the Bluetooth attendance, as the page's detectFace request asks for it: who checks
 * in where, with which device and token, whether a face is already kept ("true"/"false"), and the
 * face screen's options. It travels to the face screens as an intent extra.
 */
public class BleCheckFaceModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String corpId;
    public String groupId;
    public String userId;
    public String bluetoothToken;
    public String checkWay;
    public String windowType;
    public String callbackId;
    public boolean isMock;
    public String spaceTitle;
    public String deviceUid;
    public String timestamp;
    public String hasFace;
    public boolean needBeauty;
    public boolean needFacePose;
    public long startFaceTime;
    public String userName;
    public String deviceName;
    private int retryCount;

    public BleCheckFaceModel() {
    }

    /** Reads the request's arguments (missing ones stay empty or false). */
    public BleCheckFaceModel(JSONObject args, String callbackId) {
        this.callbackId = callbackId;
        if (args == null) {
            return;
        }
        corpId = args.optString("corpId", null);
        groupId = args.optString("groupId", null);
        userId = args.optString("userId", null);
        bluetoothToken = args.optString("bluetoothToken", null);
        checkWay = args.optString("checkWay", null);
        windowType = args.optString("windowType", null);
        isMock = args.optBoolean("isMock", false);
        spaceTitle = args.optString("spaceTitle", null);
        deviceUid = args.optString("deviceUid", null);
        timestamp = args.optString("timestamp", null);
        hasFace = args.optString("hasFace", null);
        needBeauty = args.optBoolean("needBeauty", false);
        needFacePose = args.optBoolean("needFacePose", false);
        userName = args.optString("userName", null);
        deviceName = args.optString("deviceName", null);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void increaseRetryCount() {
        retryCount++;
    }
}
