/*
 * Splash pages are stored as one JSON array under a single key in the private "splash_data"
 * preferences. load decodes that array with Gson. save reads the array back, appends the new pages
 * and writes the whole list again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The splash pages kept as JSON in the app's preferences. */
public final class SplashDataStore implements SplashDataSource {
    private static final String KEY = "splash_data_list";

    private static SharedPreferences preferences() {
        return AppContextHolder.getInstance().getApplication().getSharedPreferences("splash_data", Context.MODE_PRIVATE);
    }

    @Override
    public List<SplashData> load(int limit) {
        String json = preferences().getString(KEY, null);
        List<SplashData> list = json == null ? null
                : new Gson().<List<SplashData>>fromJson(json, new TypeToken<List<SplashData>>() {}.getType());
        if (list == null) {
            return new ArrayList<>();
        }
        // With 5 pages stored and a limit of 3, a copy of the first 3 is returned.
        return list.size() > limit ? new ArrayList<>(list.subList(0, limit)) : list;
    }

    @Override
    public void save(List<SplashData> list) {
        // New pages are appended to the stored ones, not put in their place, and duplicates are
        // kept.
        List<SplashData> all = load(Integer.MAX_VALUE);
        if (list != null) {
            all.addAll(list);
        }
        preferences().edit().putString(KEY, new Gson().toJson(all)).apply();
    }

    @Override
    public void clear() {
        // Once the key is removed, load returns an empty list.
        preferences().edit().remove(KEY).apply();
    }
}
