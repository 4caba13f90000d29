/*
 * One node in a chain of KeyReqHandler. It asks OpenEncryptIService for the context resource's
 * metadata together with its encrypted keys. The result travels from MetaUnionEdksMapper to
 * dataCallback and then to reqCallback. There, both lists are reported to the callback, the first
 * valid ResourceObject is chosen, and the keys are narrowed to that resource's appId. Both results
 * are written into the shared KeyReqContext before the next handler runs. Any failure ends the
 * chain with callback.onError, and the next handler is not called.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.encryptkey.commons.KeyErrorEnum;
import com.alibaba.dingtalk.encryptkey.idl.OpenEncryptIService;
import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.model.MicroAppMetaUnionEdksObject;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.alibaba.dingtalk.encryptlib.Callback;

import java.util.Iterator;
import java.util.List;

/**
 * 获取资源信息请求节点
 */
public final class ResourceEdkRequestHandler extends KeyReqHandler {
    public ResourceEdkRequestHandler(KeyReqHandler nextHandler) {
        super(nextHandler);
    }

    @Override
    public final void handle(final KeyReqContext mKeyReqContext, final KeyReqCallback callback) {
        // With no callback there is nowhere to report, so the handler returns silently without
        // making a request.
        if (callback == null) {
            return;
        }

        if (null == mKeyReqContext || TextUtils.isEmpty(mKeyReqContext.resource)) {
            Logger4.log("open_crypto", "NoResourceState", "ResEdkReqHandler request resource null");
            callback.onError(KeyErrorEnum.REQ_INVALID_PARAMS.getCodeString(), "request resource null");
            return;
        }

        final Callback<MicroAppMetaUnionEdksObject> reqCallback = new Callback<MicroAppMetaUnionEdksObject>() {

            @Override
            public final void onException(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public final void onSuccess(MicroAppMetaUnionEdksObject union) {

                if (null == union) {
                    Logger4.log("open_crypto", "NoResourceState", "ResEdkReqHandler request resource null");
                    callback.onError(KeyErrorEnum.REQ_NODE_EXCEPTION.getCodeString(), "request resource null");
                    return;
                }

                // Each list is reported on its own as soon as it is present. A response that lacks
                // only the keys therefore still delivers onResourcesReceived before onError.
                boolean valid = true;

                List<KeyObject> keyObjects = union.mKeyObjects;
                final List<ResourceObject> resourceObjects = union.mResourceObjects;

                if (null != resourceObjects) {
                    callback.onResourcesReceived(resourceObjects);
                } else {
                    valid = false;
                }

                if (null != keyObjects) {
                    callback.onEdkReceived(keyObjects);
                } else {
                    valid = false;
                }

                if (!valid) {
                    callback.onError(KeyErrorEnum.REQ_NODE_EXCEPTION.getCodeString(), " return res or edk invalid");
                    return;
                }

                // This check comes after both lists have been reported, so the callback may
                // already hold them when this error arrives.
                if (nextHandler == null) {
                    callback.onError(KeyErrorEnum.REQ_NODE_EXCEPTION.getCodeString(), " next handle null");
                    return;
                }

                ResourceObject decryptObj = null;
                // The first entry that is non-null and valid wins. For example, [null, invalid A,
                // valid B, valid C] selects B, and C is ignored.
                if (null != resourceObjects && resourceObjects.size() > 0) {
                    for (ResourceObject temp : resourceObjects) {
                        if (null != temp && temp.isValid()) {
                            decryptObj = temp;
                            break;
                        }
                    }
                }
                if (null == decryptObj) {
                    callback.onError(KeyErrorEnum.REQ_NODE_EXCEPTION.getCodeString(), "getMicroAppMetaUnionEdksModel no valid resource");
                    return;
                }

                // 只保留与资源 appId 一致的 edk
                Iterator<KeyObject> it = keyObjects.iterator();
                // The filter runs in place on the same list object given to onEdkReceived. For
                // example, with a resource appId of 100, keys with appIds [100, 200] and a null
                // entry shrink to just the key with appId 100.
                while (it.hasNext()) {
                    KeyObject obj = it.next();
                    if (null == obj || obj.getAppId() != decryptObj.appId) {
                        it.remove();
                    }
                }

                // The next handler reads its input from these context fields, so they must be set
                // before handle is called.
                mKeyReqContext.resourceObject = decryptObj;
                mKeyReqContext.keyObjects = keyObjects;
                nextHandler.handle(mKeyReqContext, callback);
            }
        };

        DebugLog.log("NoResourceState", "ResEdkReqHandler request resource ", mKeyReqContext.resource);

        String resource = mKeyReqContext.resource;
        AsyncCallback<MicroAppMetaUnionEdksObject> dataCallback = new AsyncCallback<MicroAppMetaUnionEdksObject>() {
            @Override
            public void onDataReceived(MicroAppMetaUnionEdksObject data) {
                // onSuccess runs the rest of the chain synchronously, so downstream handlers may
                // finish before this success is logged.
                reqCallback.onSuccess(data);
                Logger4.log("open_crypto", "NoResourceState", "getMicroAppMetaUnionEdksModel success");
            }

            @Override
            public void onProgress(MicroAppMetaUnionEdksObject data, int currentProgress) {
                // 不关注进度
            }

            @Override
            public void onException(String errorCode, String errorMessage) {
                reqCallback.onException(errorCode, errorMessage);
                DebugLog.log(AppStringUtils.concat(new String[]{"getMsgFilterToolbarUnionModel exception : ", errorCode, errorMessage}));
            }
        };

        // The resource was already checked at the start of handle, and if it were empty here the
        // error would follow the same onException path through reqCallback.
        if (TextUtils.isEmpty(resource)) {
            dataCallback.onException(KeyErrorEnum.RPC_GET_RES_EDK_UNION_INVALID_PARAMS.getCodeString(),
                    KeyErrorEnum.RPC_GET_RES_EDK_UNION_INVALID_PARAMS.getMsg());
        } else {
            MetaUnionEdksMapper mapper = new MetaUnionEdksMapper(dataCallback);
            ServiceLocator.get(OpenEncryptIService.class)
                    .getMicroAppMetaUnionEdksModel(resource, mapper);
        }
    }

}
