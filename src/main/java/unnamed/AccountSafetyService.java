package unnamed;

import com.laiwang.idl.client.BackEnd;

/** The back end's device-safety service: reads the setting and turns device safety on or off. */
public final class AccountSafetyService {
    private static final AccountSafetyService INSTANCE = new AccountSafetyService();

    /** The server's calls, as the back end answers them. */
    public interface SafetyApi {
        void getSafetySetting(AsyncCallback<AccountSafetySetting> callback);

        void setSafetyEnabled(boolean enabled, AsyncCallback<Object> callback);
    }

    private AccountSafetyService() {
    }

    public static AccountSafetyService getInstance() {
        return INSTANCE;
    }

    public void fetchSafetySetting(AsyncCallback<AccountSafetySetting> callback) {
        BackEnd.get(SafetyApi.class).getSafetySetting(callback);
    }

    public void setSafetyEnabled(boolean enabled, AsyncCallback<Object> callback) {
        BackEnd.get(SafetyApi.class).setSafetyEnabled(enabled, callback);
    }
}
