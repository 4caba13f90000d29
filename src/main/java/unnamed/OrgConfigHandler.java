/*
 * Consumes an org config JSON payload. Each entry under "org_screen_sub" is keyed by an org id
 * string. Splash data is applied only when the entry's orgId matches the current employee's org,
 * while every valid entry gets its theme applied or cleared and its extraConfig passed to
 * RealmOrgConfigManager. Each non-null org extraConfig, plus a top-level "extraConfig" stored
 * under the key "global", is gathered into one JSON object saved as "pref_key_org_config_data".
 * After saving, org config listeners are notified, the last splash check time is set to 0 and
 * ConfigRefresher.refresh() runs.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.rimet.biz.splash.SplashDataService;
import com.pnf.dex2jar5;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config handler by org
 */
public final class OrgConfigHandler implements ConfigHandler {
    /**
     * No setup is needed; all work happens in handle.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final boolean isEnabled() {
        // Always enabled, so handle runs for whatever payload the caller delivers.
        return true;
    }

    @Override
    public final void handle(String jsonValue) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        // A null or empty payload leaves stored config, themes and splash data untouched.
        if (TextUtils.isEmpty(jsonValue)) {
            return;
        }

        JSONObject object = null;
        try {
            // Malformed JSON is only printed; object stays null and the whole update below is
            // skipped, including the rewrite of stored config.
            object = new JSONObject(jsonValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (object != null) {
            // Collects per-org extraConfig keyed by the same id string used in org_screen_sub,
            // plus the "global" entry. It replaces the stored value wholesale, so orgs missing
            // from this payload drop out of it.
            JSONObject newConfigObject = new JSONObject();

            JSONObject jsonObject = object.optJSONObject("org_screen_sub");
            OrgEmployeeExtensionObject orgEmployeeObject = ContactInterface.getInstance().getCurrentOrgEmployee();
            // With no current employee the selected id is 0. Then only entries whose orgId is
            // absent or 0 (optLong's default) get splash data.
            long currentSelectedOrgId = orgEmployeeObject != null ? orgEmployeeObject.orgId : 0L;
            if (jsonObject != null) {
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    final String versionRequestOrgId = iterator.next();
                    JSONObject orgScreenSubJsonObject = jsonObject.optJSONObject(versionRequestOrgId);
                    if (orgScreenSubJsonObject != null) {
                        // optLong returns 0 when "orgId" is absent or not numeric.
                        long orgId = orgScreenSubJsonObject.optLong("orgId");

                        // Splash screens are limited to the selected org; theme and extra config
                        // below apply to each org in the payload.
                        if (orgId == currentSelectedOrgId) {
                            applySplashConfig(orgScreenSubJsonObject, versionRequestOrgId);
                        }

                        try {
                            // The key, not the orgId field, picks the theme's org. A non-numeric
                            // key makes Long.valueOf throw; the throw is caught, so this org's
                            // extraConfig is still handled.
                            applyThemeConfig(Long.valueOf(versionRequestOrgId), orgScreenSubJsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // apply org extraConfig
                        JSONObject orgExtraConfigJsonObject = JsonHelper.getJSONObject(orgScreenSubJsonObject, "extraConfig");
                        // Called with null too when the entry has no extraConfig. This call uses
                        // the orgId field, while the saved object uses the key string.
                        RealmOrgConfigManager.InstanceHolder.INSTANCE.applyOrgConfig(orgId, orgExtraConfigJsonObject);
                        if (orgExtraConfigJsonObject != null) {
                            try {
                                newConfigObject.put(versionRequestOrgId, orgExtraConfigJsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            //parse global extraConfig
            JSONObject customConfigJSONObject = JsonHelper.getJSONObject(object, "extraConfig");
            if (customConfigJSONObject != null) {
                try {
                    // The top-level extraConfig is stored under the fixed key "global", next to
                    // the per-org keys.
                    newConfigObject.put("global", customConfigJSONObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Written even when nothing was collected, as "{}".
            PreferenceStore.put("pref_key_org_config_data", newConfigObject.toString());
            ContactInterface contactInterface = ContactInterface.getInstance();
            if (contactInterface != null) {
                contactInterface.notifyOrgConfigChanged();
            }
            // Sets the last splash check time to 0 before the refresh below.
            PreferenceStore.put("pref_key_last_check_splash_time", (long) 0);
            ConfigRefresher.refresh();
        }
    }

    /**
     * Decodes the URL-encoded "themeConfig" string into JSON and applies it when both "md5" and
     * "url" are non-empty. A missing, undecodable or unparsable value clears the org's theme
     * instead. Example: a decoded {"md5":"a1","url":"m1"} calls applyTheme(orgId, "m1", "a1", 0),
     * since priority defaults to 0.
     */
    private static void applyThemeConfig(long orgId, JSONObject object) {
        if (object == null) return;
        String encodedThemeConfigStr = null;
        String themeConfigStr = null;
        try {
            encodedThemeConfigStr = object.optString("themeConfig");
            if (TextUtils.isEmpty(encodedThemeConfigStr)) {
                // no theme config
                ThemeManager.getInstance().clearTheme(orgId);
                return;
            }
            // A malformed percent escape throws IllegalArgumentException. It is caught and leaves
            // themeConfigStr null, which the next check turns into clearTheme.
            themeConfigStr = URLDecoder.decode(encodedThemeConfigStr, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(themeConfigStr)) {
            // 没有app内皮肤,直接返回
            ThemeManager.getInstance().clearTheme(orgId);
            return;
        }

        JSONObject themeConfig = null;
        try {
            themeConfig = new JSONObject(themeConfigStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (themeConfig == null) {
            ThemeManager.getInstance().clearTheme(orgId);
            return;
        }

        String md5 = themeConfig.optString("md5");
        // The "url" field is handed to ThemeManager as the media id.
        String mediaId = themeConfig.optString("url");
        long priority = themeConfig.optLong("priority", 0);

        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(mediaId)) {
            ThemeManager.getInstance().clearTheme(orgId);
            return;
        }
        // Only reached with a parsed config holding both md5 and url; every other exit clears the
        // theme.
        ThemeManager.getInstance().applyTheme(orgId, mediaId, md5, priority);
    }

    /**
     * Builds SplashData from the splashConfig "list" entries. The list is saved only when
     * splashConfig "version" is greater than the stored "pref_key_org_splash_version".
     */
    private void applySplashConfig(JSONObject orgObject, String orgIdKey) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        //解析splashConfig
        JSONObject orgScreenSubJsonObject = JsonHelper.getJSONObject(orgObject, "splashConfig");
        if (orgScreenSubJsonObject != null) {
            long orgSplashVersion = orgScreenSubJsonObject.optLong("version");
            long orgId = orgObject.optLong("orgId");

            // A missing list skips saving and leaves the stored version unchanged.
            JSONArray orgSplashJsonArray = orgScreenSubJsonObject.optJSONArray("list");
            if (orgSplashJsonArray != null) {
                List<SplashData> splashDataObjectList = new ArrayList<>();
                int length = orgSplashJsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject orgSplashJsonObject = orgSplashJsonArray.optJSONObject(i);
                    if (orgSplashJsonObject != null) {
                        SplashData splashDataObject = new SplashData();
                        splashDataObject.splashId = orgSplashJsonObject.optString("splashId");
                        splashDataObject.type = orgSplashJsonObject.optInt("type");
                        splashDataObject.mediaId = orgSplashJsonObject.optString("mediaId");
                        splashDataObject.jumpUrl = orgSplashJsonObject.optString("jumpUrl");
                        splashDataObject.startTime = orgSplashJsonObject.optLong("startTime");
                        splashDataObject.endTime = orgSplashJsonObject.optLong("endTime");
                        splashDataObject.startLoadTime = orgSplashJsonObject.optLong("startLoadTime");
                        splashDataObject.duration = orgSplashJsonObject.optLong("duration");
                        splashDataObject.priority = orgSplashJsonObject.optInt("priority");
                        splashDataObject.attachmentMediaId = orgSplashJsonObject.optString("attachmentMediaId");
                        splashDataObject.textColor = orgSplashJsonObject.optString("textColor");

                        splashDataObject.orgId = orgId;
                        // When the entry has no positive orgId, the org-id key is parsed instead,
                        // with 0L as the fallback argument. Example: key "123" with orgId 0 gives
                        // 123.
                        if (orgId <= 0 && !TextUtils.isEmpty(orgIdKey)) {
                            splashDataObject.orgId = NumberUtils.parseLong(orgIdKey, 0L);
                        }

                        // Entries lacking splashId or mediaId are dropped, since saveSplashList
                        // matches entries by splashId.
                        if (!TextUtils.isEmpty(splashDataObject.splashId) && !TextUtils.isEmpty(splashDataObject.mediaId)) {
                            splashDataObjectList.add(splashDataObject);
                        }
                    }

                }

                // 加入version比较
                if (orgSplashVersion > PreferenceStore.getLong("pref_key_org_splash_version")) {
                    // Only a strictly newer version is saved; for example, stored 5 and incoming 5
                    // skips the save. A newer version with an empty list still replaces all stored
                    // splashes with an empty set.
                    PreferenceStore.put("pref_key_org_splash_version", orgSplashVersion);
                    saveSplashList(splashDataObjectList);
                }
            } // end of :if (orgSplashJsonArray != null)
        }
    }

    /**
     * 保存splash数据
     *
     * @param newSplashDataObjectList 新的splash列表
     */
    private static void saveSplashList(List<SplashData> newSplashDataObjectList) {
        // Replaces the stored splashes with the new list. First, each new entry whose splashId,
        // orgId and mediaId match an old entry takes over that entry's localState, so the local
        // state survives an unchanged re-push.
        SplashDataSource splashDataStore = new SplashDataStore();
        List<SplashData> oldSplashDataObjectList = splashDataStore.load(1000);

        if (oldSplashDataObjectList != null && oldSplashDataObjectList.size() > 0) {
            Map<String, SplashData> splashDataObjectMap = new HashMap<>();
            for (SplashData splashDataObject : oldSplashDataObjectList) {
                // Old entries without a splashId are not indexed and can't pass their state on.
                if (splashDataObject == null || TextUtils.isEmpty(splashDataObject.splashId)) {
                    continue;
                }
                // If old splashIds repeat, the later entry in the loaded list wins.
                splashDataObjectMap.put(splashDataObject.splashId, splashDataObject);
            }

            for (SplashData splashDataObject : newSplashDataObjectList) {
                if (splashDataObject == null) {
                    continue;
                }
                SplashData oldSplashDataObject = splashDataObjectMap.get(splashDataObject.splashId);
                // A changed orgId or mediaId means new content, so the new object keeps whatever
                // localState it was built with.
                if (oldSplashDataObject != null && splashDataObject.orgId == oldSplashDataObject.orgId) {
                    //splashId相同, mediaId相同的数据，保持原始localState
                    if (TextUtils.equals(splashDataObject.mediaId, oldSplashDataObject.mediaId)) {
                        splashDataObject.localState = oldSplashDataObject.localState;
                    }
                }
            }

            // Clearing before saving makes the new list the entire stored set, not an addition to
            // it.
            splashDataStore.clear();
            splashDataStore.save(newSplashDataObjectList);
            SplashDataService.notifySplashDataChanged();
        } else {
            // With no old data there is nothing to merge, so the list is stored as built.
            splashDataStore.clear();
            splashDataStore.save(newSplashDataObjectList);
            SplashDataService.notifySplashDataChanged();
        }
    }
}
