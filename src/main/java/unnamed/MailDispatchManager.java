package unnamed;

import com.alibaba.alimei.idl.service.CMailIService;

/** The mail settings' requests to the app's back end (its mail IDL service). */
public final class MailDispatchManager {
    private static final MailDispatchManager INSTANCE = new MailDispatchManager();

    private MailDispatchManager() {
    }

    public static MailDispatchManager getInstance() {
        return INSTANCE;
    }

    /** Subscribes (type 1) or unsubscribes (type 3) the parcel-notice mails; the callback hears null on success. */
    public void setCainiaoSubscription(int type, final DataCallback3<String> callback) {
        ServiceLocator3.getService(CMailIService.class).setCainiaoSubscription(type, new LoadListener<String>() {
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
    public void getLoginModel(final DataCallback3 callback) {
        ServiceLocator3.getService(CMailIService.class).getLoginModel(new LoadListener<LoginModel>() {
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
