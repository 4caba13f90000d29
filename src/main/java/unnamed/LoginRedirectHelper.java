package unnamed;

import android.app.Activity;
import android.text.TextUtils;

/** After sign-in, opens the page that the login screen was started for, instead of home. */
public final class LoginRedirectHelper {
    public static final String EXTRA_REDIRECT_URL = "redirect_url";

    private LoginRedirectHelper() {
    }

    /** True when the activity was started with a redirect URL, which is then opened. */
    public static boolean handleRedirect(Activity activity) {
        String url = activity.getIntent() != null ? activity.getIntent().getStringExtra(EXTRA_REDIRECT_URL) : null;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        CallbackProxyFactory.navigatorFrom(activity).to(url);
        return true;
    }
}
