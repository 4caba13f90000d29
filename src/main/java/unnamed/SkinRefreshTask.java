/*
 * Reapplies the skin and reloads the theme config for the current user. When the uid differs from
 * the loader's loadedOrgId, the realm org is dropped first, so applySkin clears the theme until
 * RealmDataCallback sets a new org. Exceptions are printed and swallowed.
 */
package unnamed;

import com.pnf.dex2jar5;

public final class SkinRefreshTask implements Runnable
{
    final RealmOrgConfigManager owner;
    
    public SkinRefreshTask(final RealmOrgConfigManager owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
        try {
            final RealmSkinLoader skinManager = this.owner.skinManager;
            final long uid = UserAccountManager.getInstance().getUid();
            if (skinManager.loadedOrgId != uid) {
                skinManager.loadedOrgId = uid;
                skinManager.realmOrg = null;
            }
            skinManager.applySkin();
            this.owner.themeStore.reloadOrgConfig();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
