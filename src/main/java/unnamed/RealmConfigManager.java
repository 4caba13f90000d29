/*
 * Keeps the in-memory RealmConfig in step with an org's downloaded config package. onPushConfig
 * reads "enterprise_mediaid" from the org's extraConfig and downloads that package through an
 * OrgPackageManager under "_config", or clears the org folder when there is none; once the package
 * is unzipped it reloads. refreshRealmConfig and reloadOrgConfig take the org id from DomainPrefs,
 * bind an EntryConfigInterceptor and then call loadConfig. loadConfig parses config.json into
 * configHolder.config unless the cfg_mark media id equals the one loaded last.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.config.RealmConfig;
import com.pnf.dex2jar5;

import java.io.File;

import org.json.JSONObject;

/**
 * RealmConfig参数管理类
 */
public final class RealmConfigManager {

    /**
     * Media id of the last package parsed. It starts null, and TextUtils.equals treats null and
     * null as equal, so a folder with no readable mark is never parsed.
     */
    String lastMediaId;
    private OrgPackageManager configStore;
    RealmConfigHolder configHolder;
    /**
     * Created once and then reused, even when later calls pass a different uid.
     */
    EntryConfigInterceptor session;

    RealmConfigManager() {
        configHolder = RealmConfigHolder.getInstance();
        configStore = new OrgPackageManager("_config", " realmConfig ");
    }

    public final void refreshRealmConfig() {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        try {
            long time = System.currentTimeMillis();
            long uid = UserAccountManager.getInstance().getUid();
            // A uid of 0 or less, or a non-realm account, loads nothing.
            if (uid <= 0) {
                return;
            }

            boolean isEnterpriseArchitecture = ContactInterface.getInstance().isRealm();
            if (!isEnterpriseArchitecture) {
                return;
            }
            // An org id of 0 means none is set, so no interceptor is bound and nothing is loaded.
            long orgId = DomainPrefs.getLong("domain_function_org_id", 0);
            if (orgId != 0) {
                bindSession(uid);
                loadConfig(orgId);
                logRealm(AppStringUtils.concat("load realm config cost:", String.valueOf(System.currentTimeMillis() - time)));
            }

        } catch (Exception e) {
            e.printStackTrace();
            logRealm(AppStringUtils.concat("realm cfg onCreate exception,", e.getMessage()));
        }
    }

    public final void onPushConfig(long orgId, JSONObject extraConfig) {
        // A null extraConfig empties the org folder; the config already in memory is left as is.
        if (extraConfig == null) {
            File dir = configStore.findOrgDir(orgId);
            OrgPackageManager.clearDir(dir);
            return;
        }

        String realmId = null;
        try {
            String value = extraConfig.optString("enterprise_config_setting");
            if (!TextUtils.isEmpty(value)) {
                // "enterprise_config_setting" is itself a JSON string nested inside extraConfig.
                JSONObject json = new JSONObject(value);
                realmId = json.optString("enterprise_mediaid");
            }

            if (TextUtils.isEmpty(realmId)) {
                File dir = configStore.findOrgDir(orgId);
                OrgPackageManager.clearDir(dir);
                return;
            }

            // download returns early when this media id is already unpacked or still downloading.
            configStore.download(orgId, realmId, new OrgPackageManager.PackageCallback() {
                @Override
                public final boolean onPackageReady(File dir, File package_zip_file) {
                    if (dir == null) {
                        return false;
                    }
                    // Reloads for the DomainPrefs org id, which need not equal the pushed orgId.
                    reloadOrgConfig();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            logRealm("realm config onPush exception");
        }

    }

    void reloadOrgConfig() {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        long orgId = DomainPrefs.getLong("domain_function_org_id", 0);
        if (orgId != 0) {
            bindSession(UserAccountManager.getInstance().getUid());
            loadConfig(orgId);
        }
    }

    /**
     * 把离线包的Json配置文件内容加载到内存
     * @param orgId 机构id
     */
    void loadConfig(long orgId) {
        try {
            File dir = configStore.findOrgDir(orgId);
            do {
                if (dir == null || !dir.exists()) {
                    break;
                }
                File realmCfgFile = new File(dir, "config.json");
                if (!realmCfgFile.exists()) {
                    break;
                }

                String cfgMediaId = configStore.readMark(orgId);
                // An unchanged media id means config.json was already parsed into memory.
                if (TextUtils.equals(cfgMediaId, lastMediaId)) {
                    logRealm("media id same, ignore");
                    break;
                }

                // Set before reading the file, so a failed read or parse still counts this media
                // id as loaded.
                lastMediaId = cfgMediaId;

                StringBuilder str = TextFileUtils.read(realmCfgFile.getAbsolutePath(), "UTF-8");
                if (TextUtils.isEmpty(str.toString())) {
                    break;
                }

                try {
                    logRealm(AppStringUtils.concat("apply cfg:", String.valueOf(orgId), str.toString()));
                    RealmConfig config = JsonUtils.parse(str.toString(), RealmConfig.class);
                    configHolder.config = config;
                } catch (Exception ex) {
                    logRealm(AppStringUtils.concat("parse setting config json failed"));
                }
            } while (false);
        } catch (Exception e) {
            logRealm("loadConfig exception.");
        }
    }

    /**
     * 为当前用户绑定配置拦截器
     * @param uid 用户id
     */
    void bindSession(long uid) {
        if (session == null) {
            session = new EntryConfigInterceptor(uid);
        }
        // Installed on every call, replacing the interceptor held by CustomEntryConfigManager.
        CustomEntryConfigManager.getInstance().interceptor = session;

    }

    static void logRealm(String s) {
        Logger4.log("org_config", "realm", s);
    }

}
