/*
 * Does the blocking HTTP exchange behind both dk requests. sign hashes the request fields into the
 * signature. requestDk posts the type, token, resource, app id, timestamp, signature and edk list
 * as JSON, then parses the reply array into DkResObjects. requestDk reports through its callback
 * on the calling thread before it returns, so the caller waits as long as the connect and read
 * timeouts allow.
 */
package com.alibaba.dingtalk.encryptkey.request.dk;

import android.text.TextUtils;

import com.alibaba.dingtalk.encryptkey.commons.KeyErrorEnum;
import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptlib.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The exchange with a resource's key server: the edks go out with the auth token and signature as
 * JSON, and the reply lists, in the same order, whether each was decrypted and its dk.
 */
final class DkServerClient {
    private DkServerClient() {
    }

    /** Hex SHA-256 of the signed fields. */
    static String sign(String... fields) {
        try {
            // Fields are joined with "|" before hashing, so sign("isv", "r", "42", "1000") hashes
            // the text "isv|r|42|1000"; each hash byte then becomes two lowercase hex digits,
            // giving 64 characters.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(TextUtils.join("|", fields).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A failure gives a null signature, and JSONObject.put with a null value drops the
            // key, so the request then goes out without one.
            return null;
        }
    }

    static void requestDk(String endpoint, String kind, String token, String resource, long appId, long timestamp,
            String signature, List<KeyObject> keys, Callback<List<DkResObject>> callback) {
        // An empty key list passes this check and goes out as an empty edks array, while a missing
        // endpoint or token fails before any network use.
        if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(token) || keys == null) {
            callback.onException(KeyErrorEnum.REQ_INVALID_PARAMS.getCodeString(), kind + " dk request without endpoint or token");
            return;
        }
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("type", kind);
            body.put("token", token);
            body.put("resource", resource);
            body.put("appId", appId);
            body.put("timestamp", timestamp);
            body.put("signature", signature);
            JSONArray edks = new JSONArray();
            for (KeyObject key : keys) {
                JSONObject edk = new JSONObject();
                // A null key keeps its slot with keyVersion -1 and a JSON null edk, so the reply's
                // entries still line up by index with the keys.
                edk.put("keyVersion", key == null ? -1 : key.getKeyVersion());
                edk.put("edk", key == null ? JSONObject.NULL : key.getEdk());
                edks.put(edk);
            }
            body.put("edks", edks);
            connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // Any status other than 200 is reported with the status in the reason, and the body is
            // not read.
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onException(KeyErrorEnum.REQ_DK_TASK_EXCEPTION.getCodeString(), kind + " dk server answered " + status);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            // The reply must be a JSON array at top level; an object or malformed text throws and
            // is reported as REQ_DK_TASK_EXCEPTION below.
            JSONArray reply = new JSONArray(buffer.toString("UTF-8"));
            List<DkResObject> result = new ArrayList<>();
            for (int i = 0; i < reply.length(); i++) {
                JSONObject item = reply.optJSONObject(i);
                DkResObject res = new DkResObject();
                // An element that is not an object still adds a DkResObject with success and dk
                // both null, so the result keeps one entry per reply element.
                if (item != null) {
                    // A missing success becomes "false", and a missing or JSON-null dk becomes
                    // null.
                    res.success = String.valueOf(item.optBoolean("success"));
                    res.dk = item.isNull("dk") ? null : item.optString("dk");
                }
                result.add(res);
            }
            callback.onSuccess(result);
        } catch (Exception e) {
            callback.onException(KeyErrorEnum.REQ_DK_TASK_EXCEPTION.getCodeString(), e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
