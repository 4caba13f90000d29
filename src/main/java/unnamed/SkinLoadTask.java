/*
 * Runnable that loads the skin of one fixed org on whatever thread runs it, without applySkin's
 * realm-org check.
 */
package unnamed;

import com.pnf.dex2jar5;

public final class SkinLoadTask implements Runnable
{
    final RealmSkinLoader skinManager;
    final long orgId;
    
    public SkinLoadTask(final RealmSkinLoader skinManager, final long orgId) {
        this.skinManager = skinManager;
        this.orgId = orgId;
    }
    
    @Override
    public final void run() {
        dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
        this.skinManager.loadSkin(this.orgId);
    }
}
