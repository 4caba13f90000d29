package unnamed;

import android.app.Activity;

/** The new user's organisation confirmation, a mini app opened in the main task; autoFinish closes the starting screen. */
public final class OrgConfirmFlow {
    private final String appId;
    public boolean autoFinish;

    public OrgConfirmFlow(String appId) {
        this.appId = appId;
    }

    public void launch(Activity activity) {
        EAppComponent component = new EAppComponent(appId);
        component.inMainTask = true;
        component.open(activity);
        if (autoFinish) {
            activity.finish();
        }
    }
}
