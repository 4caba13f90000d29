/*
 * Applies an org's downloaded skin package to the app theme through SkinManager. applySkin clears
 * the theme when no realm org is set; otherwise loadSkin finds the org's package directory and
 * mark, reads config.json and passes the JSON to applySkinConfig. applySkinConfig writes the
 * color, logo and login-background overrides and records the skinned org id in DomainPrefs.
 * currentMediaId holds the last loaded mark so a repeat load is skipped. clearSkin deletes an
 * org's files and resets the theme only when that org is the one shown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmOrgModel;
import com.pnf.dex2jar5;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class RealmSkinLoader
{
    /**
     * Decoded org logo shared statically. It is null whenever no skin, or no readable logo, is
     * applied.
     */
    public static Bitmap skinBitmap;
    /**
     * Org whose skin should be shown. RealmDataCallback sets it, and SkinRefreshTask clears it
     * when the uid changes.
     */
    EntRealmOrgModel realmOrg;
    String currentMediaId;
    /**
     * Holds the uid that SkinRefreshTask last saw; a different uid resets realmOrg.
     */
    long loadedOrgId;
    /**
     * Manages the per-org skin package directories. This class uses it for directory lookup,
     * reading the mark, downloading and clearing.
     */
    OrgPackageManager skinResources;
    
    RealmSkinLoader() {
        this.loadedOrgId = 0L;
        this.skinResources = new OrgPackageManager("domain_config", " realmSkin ");
    }
    
    static void logSkin(final String log) {
        Logger4.log("org_config", "domain", log);
    }
    
    void applySkin() {
        dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
        if (this.realmOrg == null) {
            logSkin(" choolse realm skin, realm org null");
            this.currentMediaId = null;
            DomainPrefs.setLong("domain_skin_org_id", 0L);
            RealmSkinLoader.skinBitmap = null;
            SkinManager.Holder.instance.editConfig().apply();
        }
        else {
            this.loadSkin(this.realmOrg.orgId);
        }
    }
    
    void loadSkin(final long orgId) {
        final File orgDir = this.skinResources.getOrCreateOrgDir(orgId);
        // A missing directory or mark clears the theme through applySkinConfig with null config,
        // so an old skin is not left in place.
        if (orgDir == null) {
            this.applySkinConfig(orgId, null, null);
            logSkin("config skin failed, dir empty.");
            return;
        }
        final String mark = this.skinResources.readMark(orgId);
        if (TextUtils.isEmpty(mark)) {
            logSkin("config skin failed, mediaId empty.");
            this.applySkinConfig(orgId, null, null);
            return;
        }
        // The same mark as the last load means the same package: the mark "m1" seen twice in a row
        // builds only once. currentMediaId is set before the file is read, so an empty or
        // unparsable config.json is not retried for the same mark.
        if (TextUtils.equals(this.currentMediaId, mark)) {
            logSkin("skin already load.");
            return;
        }
        this.currentMediaId = mark;
        final File file = new File(orgDir, "config.json");
        logSkin(AppStringUtils.join(" build skin: ", this.currentMediaId));
        final StringBuilder content = TextFileUtils.read(file.getAbsolutePath(), "UTF-8");
        // Empty content or bad JSON leaves the current theme as it is and posts no refresh.
        if (content != null && content.length() > 0) {
            try {
                this.applySkinConfig(orgId, orgDir.getAbsolutePath(), new JSONObject(content.toString()));
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * A null configJson clears the bitmap, the overrides and the recorded org id. Otherwise
     * theme.color is required: getString throws, the catch below skips every override, and the
     * refresh check still runs. org_logo and login_page.phone_backgroud are optional file names,
     * resolved against folderDir and used only when the file exists and is not empty.
     */
    private void applySkinConfig(final long orgId, final String folderDir, final JSONObject configJson) {
        if (configJson == null) {
            RealmSkinLoader.skinBitmap = null;
            SkinManager.Holder.instance.editConfig().apply();
            DomainPrefs.setLong("domain_skin_org_id", 0L);
            logSkin("clear theme: " + orgId);
        }
        else {
            logSkin(orgId + configJson.toString());
            try {
                final JSONObject theme = configJson.getJSONObject("theme");
                final String orgColor = theme.getString("color");
                final String orgLogo = theme.optString("org_logo");
                final JSONObject loginPage = theme.optJSONObject("login_page");
                String loginPageImage = null;
                if (loginPage != null) {
                    loginPageImage = loginPage.optString("phone_backgroud");
                }
                final SkinManager.ConfigEditor editor = SkinManager.Holder.instance.editConfig();
                if (!TextUtils.isEmpty(orgColor)) {
                    editor.overrides.put("toolbar@fg_color", orgColor);
                }
                if (!TextUtils.isEmpty(orgColor)) {
                    editor.overrides.put("switch@check_color", orgColor);
                }
                final SkinManager.ConfigEditor builder = editor.putOverride("org_color", orgColor).putOverride("drop_menu_icon_color", orgColor);
                // Cleared before decoding so an org without a usable logo does not keep the
                // previous org's bitmap.
                RealmSkinLoader.skinBitmap = null;
                if (!TextUtils.isEmpty(orgLogo)) {
                    final String logoPath = AppStringUtils.join(folderDir, "/", orgLogo);
                    final File logoFile = new File(logoPath);
                    if (logoFile.exists() && logoFile.length() > 0L) {
                        builder.putOverride("org_logo", logoPath);
                        try {
                            // The catch takes Throwable, so an error while decoding loses only the
                            // bitmap. The org_logo path override has already been added and is
                            // still applied.
                            RealmSkinLoader.skinBitmap = BitmapFactory.decodeFile(logoPath);
                        }
                        catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    else {
                        logSkin(" org_logo file not exist or size 0");
                    }
                }
                if (!TextUtils.isEmpty(loginPageImage)) {
                    final String loginBgPath = AppStringUtils.join(folderDir, "/", loginPageImage);
                    final File loginBgFile = new File(loginBgPath);
                    if (loginBgFile.exists() && loginBgFile.length() > 0L) {
                        builder.putOverride("login_page_background", loginBgPath);
                    }
                    else {
                        logSkin(" login bg image file not exist or size 0");
                    }
                }
                // The org id is recorded only after the overrides are applied. A JSON failure
                // above leaves the previously recorded org id.
                builder.apply();
                DomainPrefs.setLong("domain_skin_org_id", orgId);
                logSkin(AppStringUtils.join(String.valueOf(orgId), " load skin success, "));
            }
            catch (Exception ex) {
                ex.printStackTrace();
                logSkin("config skin failed, json exception.");
            }
        }
        // Runs on both the clear path and the apply path, and posts a theme refresh to the main
        // thread only while SkinManager is marked dirty.
        final SkinManager instance = SkinManager.Holder.instance;
        if (instance.dirty.get()) {
            MainHandler.getInstance().post(new ThemeRefreshTask(instance));
        }
    }
    
    void clearSkin(final long orgId) {
        OrgPackageManager.clearDir(this.skinResources.findOrgDir(orgId));
        // The files are always removed, but the theme is reset only when this org is the one
        // recorded as skinned. For example, clearing org 7 while org 3 is shown deletes org 7's
        // files and keeps org 3's theme.
        if (orgId == DomainPrefs.getLong("domain_skin_org_id", 0L)) {
            this.currentMediaId = null;
            RealmSkinLoader.skinBitmap = null;
            DomainPrefs.setLong("domain_skin_org_id", 0L);
            SkinManager.Holder.instance.editConfig().apply();
        }
    }
}
