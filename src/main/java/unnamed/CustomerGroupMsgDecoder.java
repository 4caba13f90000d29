/*
 * Singleton front end that decodes an encrypted conversation id and message id through the remote
 * customer group service. decodeMsgInfo wraps the caller's listener in an adapter that turns the
 * raw DecodeMsgInfoRequest reply into a DecodeMsgInfoObject, then issues the call.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.chat.svcgrp.object.DecodeMsgInfoObject;
import com.alibaba.android.dingtalkim.chat.svcgrp.service.IDLCustomerGroupService;
import com.pnf.dex2jar4;

public final class CustomerGroupMsgDecoder {
    /**
     * LazySingleton builds the instance through create on the first get.
     */
    private static LazySingleton<CustomerGroupMsgDecoder> instance = new LazySingleton<CustomerGroupMsgDecoder>() {
        @Override
        protected final CustomerGroupMsgDecoder create() {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            return new CustomerGroupMsgDecoder();
        }
    };

    public static CustomerGroupMsgDecoder getInstance() {
        return instance.get();
    }

    private CustomerGroupMsgDecoder() {
    }

    public final void decodeMsgInfo(String encryptedCid, String encryptedMsgId, String dingTalkId, AsyncCallback<DecodeMsgInfoObject> listener) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // The adapter is built first so parameter errors and service results both reach the
        // listener through the same path.
        final CallbackAdapter<DecodeMsgInfoRequest, DecodeMsgInfoObject> callbackAdapter = new CallbackAdapter<DecodeMsgInfoRequest, DecodeMsgInfoObject>(listener) {
            @Override
            public final DecodeMsgInfoObject convert(final DecodeMsgInfoRequest result) {
                return DecodeMsgInfoObject.fromIdl(result);
            }
        };
        IDLCustomerGroupService service = ServiceLocator.get(IDLCustomerGroupService.class);
        // A null or empty encrypted cid fails at once with err_parameter through the adapter and
        // no request is sent; the other two arguments are passed on unchecked.
        if (TextUtils.isEmpty(encryptedCid)) {
            callbackAdapter.onException("err_parameter", "invalid params for decMsgInfo", null);
            return;
        }
        service.decMsgInfo(encryptedCid, encryptedMsgId, dingTalkId, callbackAdapter);
    }
}
