/*
 * Singleton, reached through InstanceHolder, that coordinates per-org skins and theme config.
 * applyOrgConfig reads the pushed extra config: a mediaId plus an md5 under
 * "enterprise_org_config" starts a skin package download, and anything else clears that org's
 * skin. It then forwards the config to the theme store and, in realm mode, requests the realm orgs
 * once. realmRequested and the two org fields are shared with RealmDataCallback, which fills or
 * clears them, and reset returns them to their initial values.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmOrgModel;
import com.pnf.dex2jar5;

import org.json.JSONException;
import org.json.JSONObject;

public final class RealmOrgConfigManager
{
    public RealmSkinLoader skinManager;
    public RealmConfigManager themeStore;
    /**
     * Package-private so RealmDataCallback can set them. defaultRealmOrg is the org flagged 1;
     * themeRealmOrg is the org whose skin is shown.
     */
    EntRealmOrgModel defaultRealmOrg;
    EntRealmOrgModel themeRealmOrg;
    /**
     * Volatile flag that stops applyOrgConfig from sending a second realm request until
     * onException or reset clears it.
     */
    public volatile boolean realmRequested;
    
    private RealmOrgConfigManager() {
        this.skinManager = new RealmSkinLoader();
        this.themeStore = new RealmConfigManager();
        this.defaultRealmOrg = null;
        this.themeRealmOrg = null;
        this.realmRequested = false;
    }
    
    public final void applyOrgConfig(final long orgId, final JSONObject extraConfig) {
        try {
            final RealmSkinLoader skinManager = this.skinManager;
            // A null config clears the org's skin but still reaches onPushConfig below.
            if (extraConfig == null) {
                RealmSkinLoader.logSkin(AppStringUtils.join(String.valueOf(orgId), " extra config null"));
                skinManager.clearSkin(orgId);
            }
            else {
                String mediaId = null;
                String md5 = null;
                final String orgConfig = extraConfig.optString("enterprise_org_config");
                if (!TextUtils.isEmpty(orgConfig)) {
                    try {
                        final JSONObject configJson = new JSONObject(orgConfig);
                        mediaId = configJson.optString("mediaId");
                        md5 = configJson.optString("md5");
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                        RealmSkinLoader.logSkin(AppStringUtils.join(String.valueOf(orgId), " parse cfg json failed."));
                    }
                }
                // Both values must be present. A mediaId with an empty md5 clears the skin instead
                // of downloading; the md5 is only checked for presence here.
                if (!TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(md5)) {
                    skinManager.skinResources.download(orgId, mediaId, new SkinDownloadCallback(skinManager, orgId));
                }
                else {
                    RealmSkinLoader.logSkin(AppStringUtils.join(String.valueOf(orgId), " themeConfig empty"));
                    skinManager.clearSkin(orgId);
                }
            }
            UserAccountManager.getInstance().getUid();
            this.themeStore.onPushConfig(orgId, extraConfig);
            if (ContactInterface.getInstance().isRealm() && !this.realmRequested) {
                this.realmRequested = true;
                ContactInterface.getInstance().requestRealmOrg(new RealmDataCallback(this));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Logger4.log("org_config", "realm", " onPushConfigChanged exception");
        }
    }
    
    /**
     * Restores the initial realm state so the next applyOrgConfig can request realm orgs again. It
     * also drops the theme store's held config, last media id and session.
     */
    public final void reset() {
        dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
        this.realmRequested = false;
        this.defaultRealmOrg = null;
        this.themeRealmOrg = null;
        final RealmConfigManager themeStore = this.themeStore;
        themeStore.configHolder.config = null;
        themeStore.lastMediaId = null;
        themeStore.session = null;
    }
    
    public static final class InstanceHolder
    {
        public static RealmOrgConfigManager INSTANCE = new RealmOrgConfigManager();
    }
}
