/*
 * Carries an encryption-library error as a string code plus message, with an optional attachment
 * for the resource, app id, app type and key version involved. The enum constructors build both
 * strings from ErrorCodeEnum. toJsonString and fromJsonString turn an exception into JSON text and
 * back, using the shared KEY_ constants as field names.
 */
package com.alibaba.dingtalk.encryptlib;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密库范围内的异常。通过code标识不同场景
 */
public class EncryptException extends Exception {

    private static final String KEY_CODE = "code";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_RESOURCE = "resource";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_KEY_VERSION = "keyVersion";
    public String mCode;
    public String mMessage;

    public ExceptionAttachment mAttachment;

    public EncryptException(String code, String message) {
        super(message);
        mCode = code;
        mMessage = message;
    }

    public EncryptException(ErrorCodeEnum code) {
        this(String.valueOf(code.getCode()), code.getMsg());
    }

    /**
     * A non-null msg is appended after the enum text with one space, so enum text "A" and msg "b"
     * give "A b"; a null msg keeps the enum text alone.
     */
    public EncryptException(ErrorCodeEnum code, String msg) {
        this(String.valueOf(code.getCode()), msg == null ? code.getMsg() : code.getMsg() + " " + msg);
    }

    public EncryptException(ErrorCodeEnum code, String msg, ExceptionAttachment attach) {
        this(code, msg);
        mAttachment = attach;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * Returns the mMessage field rather than the copy held by the superclass, so later assignments
     * to mMessage show up here.
     */
    @Override
    public String getMessage() {
        return mMessage;
    }

    /**
     * A null exception yields "{}". Attachment fields are written only when the message is
     * non-empty, and the resource key is skipped when it is empty. A JSONException keeps whatever
     * keys were already put.
     */
    public static String toJsonString(EncryptException exception) {
        JSONObject jsonObject = new JSONObject();
        if (exception != null) {
            try {
                jsonObject.put(KEY_CODE, exception.mCode);
                if (!TextUtils.isEmpty(exception.mMessage)) {
                    jsonObject.put(KEY_MESSAGE, exception.mMessage);
                    if (exception.mAttachment != null) {
                        if (!TextUtils.isEmpty(exception.mAttachment.encryptResource)) {
                            jsonObject.put(KEY_RESOURCE, exception.mAttachment.encryptResource);
                        }
                        jsonObject.put(KEY_APP_ID, exception.mAttachment.encryptAppId);
                        jsonObject.put(KEY_APP_TYPE, exception.mAttachment.encryptAppType);
                        jsonObject.put(KEY_KEY_VERSION, exception.mAttachment.keyVersion);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return jsonObject.toString();
    }

    /**
     * Empty input, or text that does not parse, returns null. Keys that are absent come back as
     * empty strings or zero from the opt getters. An attachment is always created, so an exception
     * serialized without one comes back with one holding those defaults.
     */
    public static EncryptException fromJsonString(String value) {
        EncryptException object = null;
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(value);
            String code = jsonObject.optString(KEY_CODE);
            String message = jsonObject.optString(KEY_MESSAGE);
            if (code == null || message == null) {
                return null;
            }
            object = new EncryptException(code, message);
            String resource = jsonObject.optString(KEY_RESOURCE);
            object.mAttachment = new ExceptionAttachment(resource, jsonObject.optLong(KEY_APP_ID),
                    jsonObject.optInt(KEY_APP_TYPE), jsonObject.optInt(KEY_KEY_VERSION));
        } catch (JSONException e) {
        }
        return object;
    }
}
