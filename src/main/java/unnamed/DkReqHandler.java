/*
 * Requests dk values for a list of key objects and writes each successful dk back onto the key
 * object at the same position before reporting the whole list. It is the last link of the key
 * request chain. handle checks the context, builds request parameters stamped with the remote time
 * for the resource, and picks a request type from the resource's app type. It then maps the
 * per-key results back by index. Every outcome leaves through the caller's KeyReqCallback as
 * onKeysReceived or onError, and nothing is passed to another handler.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.encryptkey.commons.KeyErrorEnum;
import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.alibaba.dingtalk.encryptkey.request.dk.AliCloudDkRequest;
import com.alibaba.dingtalk.encryptkey.request.dk.DkResObject;
import com.alibaba.dingtalk.encryptkey.request.dk.IsvDkRequest;
import com.alibaba.dingtalk.encryptlib.Callback;

import java.util.List;
import java.util.Locale;

/**
 * 读取 dk 资源
 */
public final class DkReqHandler extends KeyReqHandler {


    /**
     * The argument is not stored; super always receives null, so handle has no next link to
     * forward to.
     */
    public DkReqHandler(KeyReqHandler nextHandler) {
        // 到这里已经是链尾了
        super(null);
    }


    @Override
    public void handle(final KeyReqContext context, final KeyReqCallback callback) {
        // With no callback there is nowhere to report, so the request is dropped silently.
        if (callback == null) {
            return;
        }

        if (context == null) {
            callback.onError(KeyErrorEnum.REQ_INVALID_PARAMS.getCodeString(),
                    " DkReqHandler handle req context null");
            return;
        }

        final ResourceObject resourceObject = context.resourceObject;
        final List<KeyObject> keyObjects = context.keyObjects;

        // Both are required because the request parameters and the index-by-index mapping of
        // results depend on them.
        if (resourceObject == null || keyObjects == null) {
            TraceLog.log("open_crypto", "DkReqHandler", "DkReqHandler handle resourceObject or keyObjects null");
            callback.onError(KeyErrorEnum.REQ_INVALID_PARAMS.getCodeString(),
                    " DkReqHandler handle resourceObject or keyObjects null");
            return;
        }

        // Bridges the library Callback onto the KeyReqCallback so that app-type, size-mismatch and
        // all-failed errors take the same path as service failures.
        final Callback<List<KeyObject>> reqCallback = new Callback<List<KeyObject>>() {
            @Override
            public void onSuccess(List<KeyObject> keyObjectList) {
                callback.onKeysReceived(keyObjectList);
            }

            @Override
            public void onException(String errorCode, String message) {
                callback.onError(errorCode, message);
            }
        };

        DebugLog.log("DkReqHandler", "DkReqHandler request start resource ", resourceObject.resource, " keyObjects size = ", String.valueOf(keyObjects.size()));

        long remoteT = RemoteTimeProvider.getRemoteTime(resourceObject.resource);

        // The builder is seeded with resource and appId; the key list, endpoint and remote
        // timestamp are then set directly on its params, and that same params object becomes the
        // request parameters.
        BaseDkRequest.RequestParams.Builder builder = new BaseDkRequest.RequestParams.Builder(resourceObject.resource, resourceObject.appId);
        builder.params.keyObjects = keyObjects;
        String endpoint = resourceObject.endpoint;
        builder.params.endpoint = endpoint;
        builder.params.timestamp = remoteT;
        BaseDkRequest.RequestParams requestParams = builder.params;

        BaseDkRequest dkRequest = null;

        // App type 101 selects AliCloudDkRequest and types 1, 2 and 3 select IsvDkRequest. Any
        // other type leaves dkRequest null and fails with INTERNAL_EXCEPTION naming the type, for
        // example app type 7 gives " dk request null app type = 7 ".
        if (resourceObject.appType == 101) {
            dkRequest = new AliCloudDkRequest(requestParams);
        } else if (resourceObject.appType == 3 ||
                resourceObject.appType == 1 ||
                resourceObject.appType == 2) {
            dkRequest = new IsvDkRequest(requestParams);
        }

        if (dkRequest == null) {
            reqCallback.onException(KeyErrorEnum.INTERNAL_EXCEPTION.getCodeString(), String.format(Locale.getDefault(), " dk request null app type = %d ", resourceObject.appType));
            return;
        }

        dkRequest.requestResources(new Callback<List<DkResObject>>() {
            @Override
            public void onSuccess(List<DkResObject> dkResObjects) {
                // Results are matched to keys by position, so there must be exactly one entry per
                // requested key; a null list, or 2 results for 3 keys, fails the whole request.
                if (dkResObjects == null || dkResObjects.size() != keyObjects.size()) {
                    reqCallback.onException(KeyErrorEnum.INTERNAL_EXCEPTION.getCodeString(), " dk request return size don't match request size ");
                    return;
                }
                int dksize = dkResObjects.size();

                boolean responseOk = false;

                DkResObject dkResObject;
                // An entry counts only when its success field equals the string "true"; its dk, if
                // non-null, is set on the key at the same index, and keys whose entry failed keep
                // whatever dk they already had.
                for (int i = 0; i < dksize; i++) {
                    dkResObject = dkResObjects.get(i);
                    if (dkResObject != null && TextUtils.equals(dkResObject.success, Boolean.TRUE.toString())) {
                        responseOk = true;
                        KeyObject keyObject = keyObjects.get(i);
                        if (keyObject != null && dkResObject.dk != null) {
                            keyObject.setDk(dkResObject.dk);
                        }
                    }
                }

                // One successful entry is enough to report the full list, including keys whose
                // entry failed; results true, false, true for 3 keys still deliver all 3 keys. It
                // is an error only when no entry succeeded.
                if (responseOk) {
                    reqCallback.onSuccess(keyObjects);
                } else {
                    reqCallback.onException(KeyErrorEnum.INTERNAL_EXCEPTION.getCodeString(), "response dk all fail");
                }

                DebugLog.log("DkReqHandler", "DkReqHandler request resource ", resourceObject.resource, " keyObjects size = ", String.valueOf(keyObjects.size()));
            }

            @Override
            public void onException(String errorCode, String message) {
                // Service failures pass their own code and message through unchanged.
                DebugLog.log("DkReqHandler", "DkReqHandler request fail resource ", resourceObject.resource, " code ", errorCode, ", reason ", message);
                reqCallback.onException(errorCode, message);
            }
        });

    }
}
