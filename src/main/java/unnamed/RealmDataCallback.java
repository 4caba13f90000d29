/*
 * Handles the reply to the realm-org request that RealmOrgConfigManager.applyOrgConfig starts. On
 * success it picks the default org (orgFlag 1) and the theme org (orgId equal to themeOrgId, else
 * the default) and stores both on the owner. It then points the skin loader at the theme org,
 * reapplies the skin, saves the default org id in DomainPrefs and reloads the org config. On
 * failure it clears the owner's realm state.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModel;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmOrgModel;
import com.pnf.dex2jar5;

public final class RealmDataCallback implements AsyncCallback
{
    final RealmOrgConfigManager owner;
    
    public RealmDataCallback(final RealmOrgConfigManager owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onDataReceived(final Object o) {
        dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
        final EntRealmModel entRealmModel = (EntRealmModel)o;
        Logger4.log("org_config", "realm", "request realm success.");
        if (entRealmModel == null) {
            return;
        }
        if (entRealmModel.entRealmOrgModels == null) {
            return;
        }
        final long themeOrgId = entRealmModel.themeOrgId;
        // The owner's fields are not cleared first, so an org kept from an earlier reply survives
        // when this list has no match. The loop stops only once both orgs are found; until then a
        // later orgFlag 1 entry overwrites an earlier one.
        for (final EntRealmOrgModel entRealmOrgModel : entRealmModel.entRealmOrgModels) {
            if (entRealmOrgModel != null && entRealmOrgModel.orgFlag != null && entRealmOrgModel.orgFlag == 1) {
                this.owner.defaultRealmOrg = entRealmOrgModel;
            }
            if (entRealmOrgModel != null && themeOrgId != 0L && entRealmOrgModel.orgId == themeOrgId) {
                this.owner.themeRealmOrg = entRealmOrgModel;
            }
            if (this.owner.defaultRealmOrg != null && this.owner.themeRealmOrg != null) {
                break;
            }
        }
        // A themeOrgId of 0, or no entry with that id, falls back to the default org. For example,
        // themeOrgId 0 with a default org whose id is 5 makes org 5 the theme.
        if (this.owner.themeRealmOrg == null || themeOrgId == 0L) {
            this.owner.themeRealmOrg = this.owner.defaultRealmOrg;
        }
        final RealmSkinLoader skinManager = this.owner.skinManager;
        final EntRealmOrgModel themeRealmOrg = this.owner.themeRealmOrg;
        final EntRealmOrgModel realmOrg = skinManager.realmOrg;
        // The org counts as the same by identity or by equal orgId and realmId. Only a real change
        // clears currentMediaId, which makes loadSkin rebuild instead of reporting the skin as
        // already loaded.
        final boolean sameOrg = realmOrg == themeRealmOrg
                || (realmOrg != null && themeRealmOrg != null
                    && realmOrg.getOrgId() == themeRealmOrg.getOrgId()
                    && realmOrg.getRealmId() == themeRealmOrg.getRealmId());
        if (!sameOrg) {
            skinManager.currentMediaId = null;
            skinManager.realmOrg = themeRealmOrg;
        }
        // markDirty runs before applySkin because applySkinConfig posts ThemeRefreshTask only
        // while SkinManager is dirty.
        if (skinManager.realmOrg != null) {
            RealmSkinLoader.logSkin("enable skin");
            SkinManager.Holder.instance.markDirty();
        }
        skinManager.applySkin();
        final RealmConfigManager themeStore = this.owner.themeStore;
        final EntRealmOrgModel defaultRealmOrg = this.owner.defaultRealmOrg;
        if (defaultRealmOrg != null) {
            DomainPrefs.putLong("domain_function_org_id", (long)defaultRealmOrg.orgId);
            RealmConfigManager.logRealm(AppStringUtils.join("set realm org:", String.valueOf(defaultRealmOrg.orgId)));
        }
        themeStore.reloadOrgConfig();
    }
    
    @Override
    public final void onException(final String s, final String s2) {
        dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
        final RealmOrgConfigManager owner = this.owner;
        // Clearing the flag lets the next applyOrgConfig send the realm request again.
        owner.realmRequested = false;
        owner.defaultRealmOrg = null;
        owner.themeRealmOrg = null;
        Logger4.log("org_config", "realm", "requestRealmOrg failed");
    }
    
    @Override
    public final void onProgress(final Object o, final int n) {
    }
}
