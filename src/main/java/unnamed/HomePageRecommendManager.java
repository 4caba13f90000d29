/*
 * A singleton that loads the search homepage's recommended entries from a cloud setting and then
 * sends a local broadcast saying they are ready. Callers read the entries with getRecommendConfigs
 * and report clicks with logRecommendClick. Until load has run, getRecommendConfigs returns an
 * empty list, and loaded tells whether it has run.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search homepage's recommended entries, from the cloud setting "dt_search" /
 * "home_page_recommend" (a JSON list of title and url); clicks on them are tracked.
 */
public final class HomePageRecommendManager {
    private static final HomePageRecommendManager INSTANCE = new HomePageRecommendManager();

    /**
     * Volatile, so another thread that checks it sees the flag as soon as load sets it.
     */
    public volatile boolean loaded;
    private List<HomePageRecommendConfigModel> configs = new ArrayList<HomePageRecommendConfigModel>();

    private HomePageRecommendManager() {
    }

    public static HomePageRecommendManager getInstance() {
        return INSTANCE;
    }

    /** Reads the entries, then tells the search pages (ACTION_SEARCH_HOME_PAGE_REC_LOADED). */
    public void load() {
        String setting = CloudSettingManager.getInstance().getSetting("dt_search", "home_page_recommend");
        List<HomePageRecommendConfigModel> list = null;
        if (!TextUtils.isEmpty(setting)) {
            try {
                // GsonHelper already returns null for malformed JSON; this catch covers the other
                // runtime failures that escape it.
                list = GsonHelper.fromJson(new com.google.gson.Gson(), setting, new TypeToken<List<HomePageRecommendConfigModel>>() { }.getType());
            } catch (RuntimeException e) {
                SearchLogger.log("search", "bad home page recommend setting %s", e.getMessage());
            }
        }
        // A missing, empty or unparsable setting leaves an empty list, never null, so readers need
        // no null check.
        configs = list == null ? new ArrayList<HomePageRecommendConfigModel>() : list;
        // Set before the broadcast, so receivers that check loaded see true.
        loaded = true;
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(new Intent("ACTION_SEARCH_HOME_PAGE_REC_LOADED"));
    }

    public List<HomePageRecommendConfigModel> getRecommendConfigs() {
        return configs;
    }

    public void logRecommendClick(HomePageRecommendConfigModel model, boolean opened) {
        Map<String, String> props = new HashMap<String, String>();
        // A null model would throw here, so callers must pass the entry that was clicked.
        props.put("title", model.title);
        props.put("url", model.url);
        // Sent as text, for example "true" when the entry opened.
        props.put("result", String.valueOf(opened));
        CallbackProxyFactory.uploadClickPropsWithSpmD("search_home_recommend_click", props);
    }
}
