package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Wi-Fi networks of the user's organisations, by corp id: kept as JSON (an object of corp id
 * to an array of SSIDs) in the smart-device module's preferences, as the server hands them over.
 */
public final class CorpWifiConfigManager {
    private static final String KEY = "corp_wifi_ssids";
    private static final CorpWifiConfigManager INSTANCE = new CorpWifiConfigManager();

    private CorpWifiConfigManager() {
    }

    public static CorpWifiConfigManager getInstance() {
        return INSTANCE;
    }

    /** The SSIDs of each organisation; empty when none are known or the saved text is unreadable. */
    public Map<String, List<String>> getCorpSsidsMap() {
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("alpha", Context.MODE_PRIVATE);
        String json = prefs.getString(KEY, null);
        if (json == null) {
            return map;
        }
        try {
            JSONObject all = new JSONObject(json);
            for (Iterator<String> it = all.keys(); it.hasNext(); ) {
                String corpId = it.next();
                JSONArray ssids = all.optJSONArray(corpId);
                List<String> list = new ArrayList<String>();
                for (int i = 0; ssids != null && i < ssids.length(); i++) {
                    list.add(ssids.optString(i));
                }
                map.put(corpId, list);
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }
}
