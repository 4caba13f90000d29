package unnamed;

import com.alibaba.alimei.idl.service.CMailIService;
import com.laiwang.idl.client.BackEnd;

/** The mail settings' requests to the app's back end (its mail IDL service). */
public final class MailDispatchManager {
    private static final MailDispatchManager INSTANCE = new MailDispatchManager();

    /** The back end's mail settings calls that answer through a callback object of their own. */
    public interface RpcService {
        /** The signature mottos: a MottoListResult. */
        void getCommonMemo(GetCommonMemoCallback callback);

        /** The account's signature templates: a list of SignatureDo. */
        void listMailSignatureTemplate(String accountName, ListMailSignatureTemplateCallback callback);

        /** Applies the template as the organization's signature: null, or the message to show. */
        void setSignatureTemplate(Long orgId, Integer templateId, Forward callback);

        /** Saves the user's signature (SignatureDo.toParams). */
        void saveSignature(java.util.Map<String, Object> params, Forward callback);

        /** The largest limit of distributed mail addresses the organization may set: a LimitInfoResult. */
        /** The app users that own the addresses: a list of ParticipantInfo. */
        void queryParticipants(java.util.List<String> addresses, Long orgId, Forward callback);

        void getDistributeLimitInfo(Long orgId, Forward callback);

        /** The organization's limit of distributed mail addresses: an OrgLimitSettings. */
        void getDistributeLimitSettings(Long orgId, Forward callback);

        /** Changes that limit: an OperationResult. */
        void updateDistributeLimitSettings(Long orgId, Boolean distribute, Boolean limitEnabled, Integer limitNum, Forward callback);
    }

    /** Hands a call's answer (a String, or nothing) to a screen's callback. */
    public static final class Forward {
        final String name;
        final AsyncCallback callback;

        final java.lang.reflect.Type type;

        Forward(String name, AsyncCallback callback) {
            this(name, String.class, callback);
        }

        Forward(String name, java.lang.reflect.Type type, AsyncCallback callback) {
            this.name = name;
            this.type = type;
            this.callback = callback;
        }

        public java.lang.reflect.Type getType() {
            return type;
        }

        @SuppressWarnings("unchecked")
        public void onSuccess(Object result) {
            Logger2.log("MailRPC", name + " ok");
            if (callback != null) {
                callback.onDataReceived(result);
            }
        }

        public void onException(String code, String reason) {
            Logger2.logError("MailRPC", name + " " + code, reason);
            if (callback != null) {
                callback.onException(code, reason);
            }
        }
    }

    public void setSignatureTemplate(long orgId, int templateId, AsyncCallback callback) {
        rpcService.setSignatureTemplate(orgId, templateId, new Forward("setSignatureTemplate", callback));
    }

    /** The largest limit of distributed mail addresses the organization may set; the callback hears a LimitInfoResult. */
    public void getDistributeLimitInfo(Long orgId, AsyncCallback callback) {
        rpcService.getDistributeLimitInfo(orgId, new Forward("getDistributeLimitInfo", LimitInfoResult.class, callback));
    }

    /** The organization's limit of distributed mail addresses; the callback hears an OrgLimitSettings. */
    public void getDistributeLimitSettings(long orgId, AsyncCallback callback) {
        rpcService.getDistributeLimitSettings(orgId, new Forward("getDistributeLimitSettings", OrgLimitSettings.class, callback));
    }

    /** Changes the organization's limit; the callback hears an OperationResult. */
    public void updateDistributeLimitSettings(Long orgId, boolean distribute, boolean limitEnabled, int limitNum, AsyncCallback callback) {
        rpcService.updateDistributeLimitSettings(orgId, distribute, limitEnabled, limitNum,
                new Forward("updateDistributeLimitSettings", OperationResult.class, callback));
    }

    /** The app users that own the addresses; the callback hears a list of ParticipantInfo. */
    public void queryParticipants(java.util.List<String> addresses, long orgId, AsyncCallback callback) {
        rpcService.queryParticipants(addresses, orgId, new Forward("queryParticipants",
                new com.google.gson.reflect.TypeToken<java.util.List<ParticipantInfo>>() {
                }.getType(), callback));
    }

    public void saveSignature(java.util.Map<String, Object> params, AsyncCallback callback) {
        rpcService.saveSignature(params, new Forward("saveSignature", callback));
    }

    public final RpcService rpcService = BackEnd.get(RpcService.class);

    private MailDispatchManager() {
    }

    public static MailDispatchManager getInstance() {
        return INSTANCE;
    }

    /** Subscribes (type 1) or unsubscribes (type 3) the parcel-notice mails; the callback hears null on success. */
    public void setCainiaoSubscription(int type, final AsyncCallback<String> callback) {
        ServiceLocator.getService(CMailIService.class).setCainiaoSubscription(type, new LoadListener<String>() {
            @Override
            public void onLoadSuccess(String result) {
                if (callback != null) {
                    callback.onDataReceived(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }

    /** The sign-in data of the user's own mail account; the callback hears a LoginModel. */
    public void getLoginModel(final AsyncCallback callback) {
        ServiceLocator.getService(CMailIService.class).getLoginModel(new LoadListener<LoginModel>() {
            @Override
            public void onLoadSuccess(LoginModel result) {
                if (callback != null) {
                    callback.onDataReceived(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }
}
