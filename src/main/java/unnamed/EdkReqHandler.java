/*
 * Fetches edk key objects for a resource from OpenEncryptIService, then hands them to the next
 * handler in the chain to obtain their dk values. handle checks the context, then asks getEdk for
 * one specific version when context.edkVersion is positive, or asks getEdks for the list
 * otherwise. Both paths end in a shared response callback. That callback reports the edks through
 * onEdkReceived, stores them on the context as keyObjects and calls nextHandler.handle with the
 * same context and callback. Errors go to callback.onError and stop the chain.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.encryptkey.commons.KeyErrorEnum;
import com.alibaba.dingtalk.encryptkey.idl.OpenEncryptIService;
import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.alibaba.dingtalk.encryptlib.Callback;

import java.util.Collections;
import java.util.List;

/**
 * 请求 edk 节点
 */
public final class EdkReqHandler extends KeyReqHandler {

    public EdkReqHandler(KeyReqHandler nextHandler) {
        super(nextHandler);
    }

    @Override
    public void handle(final KeyReqContext context, final KeyReqCallback callback) {
        if (callback == null) {
            return;
        }

        if (context == null || context.resourceObject == null) {
            callback.onError(KeyErrorEnum.REQ_INVALID_PARAMS.getCodeString(), " edk request resource null");
            return;
        }
        ResourceObject resourceObject = context.resourceObject;
        if (resourceObject.appId <= 0 || resourceObject.resource == null) {
            callback.onError(KeyErrorEnum.REQ_INVALID_PARAMS.getCodeString(), " edk request resource object invalid");
            return;
        }
        String resource = resourceObject.resource;
        long appId = resourceObject.appId;

        // Shared by both fetch paths; a null list is treated as failure, so the next handler is
        // never started without keys.
        final Callback<List<KeyObject>> resonseCallback = new Callback<List<KeyObject>>() {
            @Override
            public void onSuccess(List<KeyObject> keyObjects) {
                if (keyObjects == null) {
                    callback.onError(KeyErrorEnum.INTERNAL_EXCEPTION.getCodeString(), "get edk list fail");
                    return;
                }
                // The edks are reported before the next handler runs, so the caller receives them
                // even if the dk step later fails.
                callback.onEdkReceived(keyObjects);
                // Storing the list on the context is required because DkReqHandler reads it from
                // context.keyObjects. With no next handler, the request is reported as
                // REQ_NODE_EXCEPTION after the edks were already delivered.
                if (nextHandler != null) {
                    context.keyObjects = keyObjects;
                    nextHandler.handle(context, callback);
                } else {
                    callback.onError(KeyErrorEnum.REQ_NODE_EXCEPTION.getCodeString(), "get edk next handler null");
                }
            }

            @Override
            public void onException(String errorCode, String message) {
                callback.onError(errorCode, message);
            }
        };

        // A positive version asks for one known edk; zero or negative fetches all edks for the
        // resource.
        if (context.edkVersion > 0) {
            int edkVersion = context.edkVersion;
            AsyncCallback keyObjectCallback = new AsyncCallback() {
                @Override
                public void onDataReceived(Object data) {
                    // The single KeyObject is wrapped in a one-element list so both paths feed the
                    // same list callback.
                    List<KeyObject> keyObjects = Collections.singletonList((KeyObject) data);
                    resonseCallback.onSuccess(keyObjects);
                }

                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onException(String errorCode, String message) {
                    resonseCallback.onException(errorCode, message);
                }
            };
            // appId and edkVersion were already checked to be positive above, so in practice only
            // an empty resource name reaches the error branch.
            if (TextUtils.isEmpty(resource) || appId < 0 || edkVersion < 0) {
                keyObjectCallback.onException(KeyErrorEnum.RPC_GET_EDK_INVALID_PARAMS.getCodeString(),
                        KeyErrorEnum.RPC_GET_EDK_INVALID_PARAMS.getMsg());
            } else {
                EdkToKeyMapper edkToKeyMapper = new EdkToKeyMapper(keyObjectCallback, resource, appId);
                OpenEncryptIService encryptService = ServiceLocator.get(OpenEncryptIService.class);
                encryptService.getEdk(resource, appId, edkVersion, edkToKeyMapper);
            }
        } else {
            AsyncCallback keyObjectCallback = new AsyncCallback() {
                @SuppressWarnings("unchecked")
                @Override
                public void onDataReceived(Object data) {
                    // Data on this path is expected to be the whole edk list for the resource,
                    // cast unchecked.
                    List<KeyObject> keyObjects = (List<KeyObject>) data;
                    resonseCallback.onSuccess(keyObjects);
                }

                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onException(String errorCode, String message) {
                    resonseCallback.onException(errorCode, message);
                }
            };
            if (TextUtils.isEmpty(resource) || appId < 0) {
                keyObjectCallback.onException(KeyErrorEnum.RPC_GET_EDK_INVALID_PARAMS.getCodeString(),
                        KeyErrorEnum.RPC_GET_EDK_INVALID_PARAMS.getMsg());
            } else {
                KeyObjectMapper keyObjectMapper = new KeyObjectMapper(keyObjectCallback);
                OpenEncryptIService encryptService = ServiceLocator.get(OpenEncryptIService.class);
                encryptService.getEdks(resource, appId, true, keyObjectMapper);
            }
        }
    }
}
