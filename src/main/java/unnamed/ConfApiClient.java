/*
 * A process-wide singleton that forwards the conference module's requests to the call admin
 * service found through ServiceLocator.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.VoipConferenceInfoModel;
import com.alibaba.android.teleconf.sdk.idl.service.CallAdminIService;

/** The conference module's requests to the back end. */
public final class ConfApiClient {
    private static final ConfApiClient INSTANCE = new ConfApiClient();

    private ConfApiClient() {
    }

    public static ConfApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * When ServiceLocator finds no service, nothing is sent and the callback is never called, so
     * callers get no answer at all.
     */
    public void pullConf(VoipConferenceInfoModel model, ApiCallback2<Void> callback) {
        CallAdminIService service = ServiceLocator.get(CallAdminIService.class);
        if (service != null) {
            service.pullConf(model, callback);
        }
    }
}
