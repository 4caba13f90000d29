package unnamed;

import android.content.SharedPreferences;

import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.session.SessionFragmentImplV2;
import com.alibaba.doraemon.Doraemon;

/**
 * Makes the conversation list fragments, and keeps the no-disturb setting of the lists: when on,
 * muted conversations only count the messages that @ the user.
 */
public final class SessionFragmentFactory {
    private static final String PREFS = "im_session_settings";
    private static final String KEY_NO_DISTURB = "no_disturb_only_at";

    private SessionFragmentFactory() {
    }

    public static SessionFragment create() {
        return new SessionFragmentImplV2();
    }

    public static boolean isNoDisturbEnabled() {
        return prefs().getBoolean(KEY_NO_DISTURB, false);
    }

    public static void setNoDisturbEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_NO_DISTURB, enabled).apply();
    }

    private static SharedPreferences prefs() {
        return Doraemon.getContext().getSharedPreferences(PREFS, 0);
    }
}
