package unnamed;

import com.laiwang.idl.client.BackEnd;

/** The user's identity certification, asked of the server through the back end. */
public final class CertifyService {
    private static final CertifyService INSTANCE = new CertifyService();

    /** The server's certification service, as the back end answers it. */
    public interface CertifyIService {
        /** The certification status value (CertifyStatus). */
        void queryCertifyStatus(AsyncCallback<Integer> callback);
    }

    private CertifyService() {
    }

    public static CertifyService getInstance() {
        return INSTANCE;
    }

    public void queryCertifyStatus(AsyncCallback callback) {
        BackEnd.get(CertifyIService.class).queryCertifyStatus(callback);
    }
}
