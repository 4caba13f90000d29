package unnamed;

import android.content.Context;

import com.alibaba.android.rimet.LauncherApplication;

/**
 * What a face sign-in keeps between its steps, in the app's shared preferences ("face_id").
 */
public final class FaceIdCache {
    static final String PREFS = "face_id";

    private FaceIdCache() {
    }

    /** Forgets what the last face sign-in kept. */
    public static void clear() {
        LauncherApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
