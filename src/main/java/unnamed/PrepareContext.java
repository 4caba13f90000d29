package unnamed;

import android.content.Context;
import android.os.Bundle;

/** What the preparation of a mini app's start works on: the screen's context, the app and its start and scene parameters. */
public class PrepareContext {
    public final Context context;
    public final String appId;
    public final Bundle startParams;
    public final Bundle sceneParams;

    public PrepareContext(Context context, String appId, Bundle startParams, Bundle sceneParams) {
        this.context = context;
        this.appId = appId;
        this.startParams = startParams;
        this.sceneParams = sceneParams;
    }
}
