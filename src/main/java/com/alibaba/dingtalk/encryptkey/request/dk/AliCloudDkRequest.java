/*
 * Sends a resource's edks to its key server as an "alicloud" request, with the endpoint, resource,
 * app id, timestamp and keys taken from the shared params. A null auth token becomes a null token,
 * which DkServerClient rejects as invalid params.
 */
package com.alibaba.dingtalk.encryptkey.request.dk;

import android.support.annotation.NonNull;

import com.alibaba.dingtalk.encryptkey.model.AuthTokenObject;
import com.alibaba.dingtalk.encryptlib.Callback;

import java.util.List;

import unnamed.BaseDkRequest;

/**
 * The dk request to the key server of a resource whose app type is an Alibaba Cloud app (101).
 */
public class AliCloudDkRequest extends BaseDkRequest {

    public AliCloudDkRequest(@NonNull RequestParams params) {
        super(params);
    }

    @Override
    public void requestDk(AuthTokenObject authToken, @NonNull Callback<List<DkResObject>> callback) {
        DkServerClient.requestDk(params.endpoint, "alicloud", authToken == null ? null : authToken.token, params.resource,
                params.getAppId(), params.timestamp, getSignature(), params.keyObjects, callback);
    }

    @Override
    public String getSignature() {
        // Because the "alicloud" tag is hashed too, this signature differs from an ISV one over
        // the same fields.
        return DkServerClient.sign("alicloud", params.resource, String.valueOf(params.getAppId()), String.valueOf(params.timestamp));
    }
}
