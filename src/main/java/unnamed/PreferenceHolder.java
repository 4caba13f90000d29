package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The preferences that the sync layer keeps its values in; null before the app has a context. */
public final class PreferenceHolder {
    private static final PreferenceHolder INSTANCE = new PreferenceHolder();

    private PreferenceHolder() {
    }

    public static PreferenceHolder getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPreferences() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences("wukong_sync", Context.MODE_PRIVATE);
    }
}
