/*
 * Callback for a finished org skin download. A null folder logs the failure and returns false.
 * Otherwise it logs completion and reapplies the skin of the loader's current realm org, which
 * need not be the org that was downloaded.
 */
package unnamed;

import com.pnf.dex2jar5;

import java.io.File;

final class SkinDownloadCallback implements OrgPackageManager.PackageCallback
{
    final RealmSkinLoader skinManager;
    final long orgId;
    
    SkinDownloadCallback(final RealmSkinLoader skinManager, final long orgId) {
        this.skinManager = skinManager;
        this.orgId = orgId;
    }
    
    @Override
    public final boolean onPackageReady(final File folder, final File downloadFile) {
        dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
        if (folder == null) {
            RealmSkinLoader.logSkin(AppStringUtils.join(String.valueOf(this.orgId), " skin download failed, file null."));
            return false;
        }
        RealmSkinLoader.logSkin(AppStringUtils.join(String.valueOf(this.orgId), " skin download end."));
        this.skinManager.applySkin();
        return true;
    }
}
