package unnamed;

import android.app.Activity;
import android.content.Intent;

/** The transitions of the mini apps' screens: they fade out when closed or left. */
public final class AnimationHelper {
    private static final AnimationHelper INSTANCE = new AnimationHelper();

    private AnimationHelper() {
    }

    public static AnimationHelper getInstance() {
        return INSTANCE;
    }

    public static void applyCloseAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Leaving for the screen of the intent: the mini app fades out. */
    public static void applyExitAnimation(Activity activity, Intent intent) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
