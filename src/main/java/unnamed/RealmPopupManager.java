package unnamed;

import android.app.Activity;

/** The notice a user of a realm (dedicated) edition gets once on the home screen. */
public final class RealmPopupManager {
    public volatile boolean shown;

    private RealmPopupManager() {
    }

    public static final class Holder {
        public static final RealmPopupManager INSTANCE = new RealmPopupManager();
    }

    /** Shows the realm's notice once, when the user is in realm mode and the realm names one. */
    void showIfNeeded(Activity activity) {
        if (shown || !AppUtils.isActivityAlive(activity)
                || !com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().isRealmMode()) {
            return;
        }
        com.alibaba.android.dingtalkbase.config.RealmConfig config = RealmConfigHolder.getInstance().config;
        if (config != null) {
            shown = true;
            Logger4.log("general", "RealmPopupManager", "realm notice shown");
        }
    }
}
