package unnamed;

import android.text.TextUtils;

/** Keeps the latest mail sign-in data from the back end for the next sign-in. */
public final class LoginModelManager {
    private static final LoginModelManager INSTANCE = new LoginModelManager();

    private volatile LoginModel loginModel;

    private LoginModelManager() {
    }

    public static LoginModelManager getInstance() {
        return INSTANCE;
    }

    public void setLoginModel(LoginModel model) {
        this.loginModel = model;
    }

    /** Whether the kept data can sign in: an address and a ticket. */
    public boolean isLoginModelReady() {
        LoginModel model = loginModel;
        return model != null && model.info != null && !TextUtils.isEmpty(model.info.accountName)
                && !TextUtils.isEmpty(model.info.ticket);
    }

    /** The kept sign-in data, or null. */
    public static LoginModel.Info getLoginData() {
        LoginModel model = INSTANCE.loginModel;
        return model != null ? model.info : null;
    }
}
