/*
 * Sends a local broadcast with action ACTION_TRIGGER and the scene in the "scene" extra.
 * LocalBroadcastManager delivers it only to receivers registered with it in this app's process,
 * never to other apps.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/** Tells the recommendation module, by local broadcast, that a scene calls for new recommendations. */
public final class RecommendTrigger {
    public static final String SCENE_LOGIN = "login";
    public static final String ACTION_TRIGGER = "com.workapp.recommend_trigger";
    public static final String EXTRA_SCENE = "scene";

    private static final RecommendTrigger INSTANCE = new RecommendTrigger();

    private RecommendTrigger() {
    }

    public static RecommendTrigger getInstance() {
        return INSTANCE;
    }

    public void trigger(String scene) {
        // The scene is passed on as given, null included; SCENE_LOGIN is the one value this class
        // names.
        Intent intent = new Intent(ACTION_TRIGGER);
        intent.putExtra(EXTRA_SCENE, scene);
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
    }
}
