package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** A mini app that runs in a screen of its own: its app id, start parameters and screen. */
public class MiniAppTaskModel {
    public String appId;
    public Bundle startParams;
    public Activity activity;

    public MiniAppTaskModel(String appId, Bundle startParams, Activity activity) {
        this.appId = appId;
        this.startParams = startParams;
        this.activity = activity;
    }
}
