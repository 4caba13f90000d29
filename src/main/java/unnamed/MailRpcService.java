package unnamed;

import com.laiwang.idl.client.BackEnd;

import java.lang.reflect.Type;

/** The mail back end's IDL service, with the callback that hands its answers to a listener. */
public final class MailRpcService {
    private static final MailRpcService INSTANCE = new MailRpcService();

    public final MailIService service = BackEnd.get(MailIService.class);

    public static MailRpcService getInstance() {
        return INSTANCE;
    }

    /** The back end's mail calls. */
    public interface MailIService {
        /** The mail state of each organization the user administers: a list of OrgMailStatus. */
        void getMailAdminOrgList(RpcResultCallback callback);
    }

    /** Receives a call's answer, converted to its type. */
    public interface Listener {
        Type getType();

        void onSuccess(Object result);

        void onException(String code, String reason);
    }

    /** Logs the call's outcome and hands it to the listener. */
    public static final class RpcResultCallback {
        final MailRpcService rpcService;
        final String name;
        final Listener listener;

        public RpcResultCallback(MailRpcService rpcService, String name, Listener listener) {
            this.rpcService = rpcService;
            this.name = name;
            this.listener = listener;
        }

        public Type getType() {
            return listener.getType();
        }

        public void onSuccess(Object result) {
            Logger2.log("MailRPC", name + " ok");
            listener.onSuccess(result);
        }

        public void onException(String code, String reason) {
            Logger2.logError("MailRPC", name + " " + code, reason);
            listener.onException(code, reason);
        }
    }
}
