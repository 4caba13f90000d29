/*
 * Fetches decryption keys in two steps. First, requestResources validates the params and asks
 * OpenEncryptIService for an auth token for the resource and appId, signed with the subclass's
 * getSignature. When the token arrives, it calls the subclass's requestDk on AsyncExecutor, off
 * the thread that delivered the token. RequestParams is the state the subclass reads, and its
 * Builder fills in only resource and appId. The other fields, keyObjects included, must be
 * assigned directly before requestResources is called, or validation fails.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.dingtalk.encryptkey.commons.KeyErrorEnum;
import com.alibaba.dingtalk.encryptkey.idl.OpenEncryptIService;
import com.alibaba.dingtalk.encryptkey.model.AuthTokenObject;
import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.request.dk.DkResObject;
import com.alibaba.dingtalk.encryptlib.Callback;

import java.util.List;

public abstract class BaseDkRequest {

    public static final class RequestParams {
        /**
         * token
         */
        public String token;

        /**
         * 资源信息
         */
        public String resource;

        /**
         * 签名时间戳
         */
        public long timestamp;

        /**
         * app id
         */
        long appId;

        /** The key server that decrypts this resource's edks (ResourceObject.endpoint). */
        public String endpoint;

        /**
         * appId can only be set inside this package, as the Builder does, so callers elsewhere can
         * read it but not change it.
         */
        public long getAppId() {
            return appId;
        }

        /**
         * 待解密的密钥信息
         */
        public List<KeyObject> keyObjects;

        /**
         * The Builder writes straight into a public params instance and has no build step; callers
         * take the params field once they have set any remaining public fields.
         */
        public static final class Builder {
            public RequestParams params = new RequestParams();

            public Builder(String resource, long appId) {
                params.resource = resource;
                params.appId = appId;
            }
        }
    }


    protected RequestParams params;

    /**
     * checkParamsInvalid  检查请求参数是否无效
     *
     * @return 是否无效
     */
    public boolean isParamsInvalid() {
        // Checks run in this order, and only the first failing one is logged. For example,
        // resource "r" with appId 0 logs "appid invalid" and returns true, even if keyObjects is
        // empty too.
        if (TextUtils.isEmpty(params.resource)) {
            Logger4.log("open_crypto", "BaseDkRequest", "dkRequest checkParamsInvalid resource null");
        } else if (params.appId <= 0) {
            Logger4.log("open_crypto", "BaseDkRequest", "dkRequest checkParamsInvalid appid invalid");
        } else if (CollectionUtils.isEmpty(params.keyObjects)) {
            Logger4.log("open_crypto", "BaseDkRequest", "dkRequest checkParamsInvalid edk list empty");
        } else {
            return false;
        }

        return true;
    }

    protected BaseDkRequest(@NonNull RequestParams params) {
        this.params = params;
    }

    /**
     * Every failure, whether from validation, the token call or requestDk, is reported through the
     * same callback, so a caller needs one handler for all steps.
     */
    public void requestResources(final Callback<List<DkResObject>> callback) {

        if (isParamsInvalid()) {
            callback.onException(KeyErrorEnum.REQ_INVALID_PARAMS.getCodeString(), "request dk invalid params");
            return;
        }

        // Token failures are rewritten to REQ_DK_TOKEN_ERROR; the original error code is only
        // logged, while the message is passed on.
        final AsyncCallback<AuthTokenObject> reqCallback = new AsyncCallback<AuthTokenObject>() {
            @Override
            public void onProgress(AuthTokenObject data, int currentProgress) {
                // 暂不关注进度
            }

            @Override
            public void onDataReceived(AuthTokenObject data) {
                final AuthTokenObject authToken = data;
                AsyncExecutor.getInstance().start(new Runnable() {
                    @Override
                    public void run() {
                        BaseDkRequest.this.requestDk(authToken, callback);
                    }
                });
            }

            @Override
            public void onException(String errorCode, String errorMessage) {
                DebugLog.log("BaseDkRequest", "requestAuthToken fail code : ", errorCode, " reason ", errorMessage);
                callback.onException(KeyErrorEnum.REQ_DK_TOKEN_ERROR.getCodeString(), errorMessage);
            }
        };

        String resource    = BaseDkRequest.this.params.resource;
        long   appId       = BaseDkRequest.this.params.appId;
        // The signature is computed before the resource check below and is sent as the close-token
        // argument of getAuthToken.
        String closeToken  = getSignature();
        // An empty resource goes through reqCallback.onException, so the caller receives
        // REQ_DK_TOKEN_ERROR with the union-invalid message.
        if (TextUtils.isEmpty(resource)) {
            if (null != reqCallback) {
                reqCallback.onException(KeyErrorEnum.RPC_GET_RES_EDK_UNION_INVALID_PARAMS.getCodeString(),
                        KeyErrorEnum.RPC_GET_RES_EDK_UNION_INVALID_PARAMS.getMsg());
            }
            return;
        }

        // The service reports its result to the mapper, which is built around reqCallback, so the
        // token success and error paths above run from there.
        AuthTokenMapper mapper = new AuthTokenMapper(reqCallback);
        ServiceLocator.get(OpenEncryptIService.class)
                .getAuthToken(resource,appId,closeToken,mapper);
    }

    /**
     * 请求 dk
     *
     * @param callback 请求回调
     */
    public abstract void requestDk(AuthTokenObject authToken, @NonNull Callback<List<DkResObject>> callback);


    /**
     * 获取签名
     */
    public abstract String getSignature();


}
