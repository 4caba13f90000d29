/*
 * Starts CustomThemeManager.downloadTheme with the organization id, media id and md5 captured at
 * construction, so a download can be scheduled on any thread. downloadTheme's own checks decide
 * whether a request is actually made.
 */
package unnamed;

import com.pnf.dex2jar3;

public final class ThemeSettingTask implements Runnable {
    final CustomThemeManager manager;
    final long orgId;
    final String mediaId;
    final String md5;
    
    public ThemeSettingTask(CustomThemeManager manager, long orgId, String mediaId, String md5) {
        this.manager = manager;
        this.orgId = orgId;
        this.mediaId = mediaId;
        this.md5 = md5;
    }
    
    @Override
    public void run() {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        this.manager.downloadTheme(this.orgId, this.mediaId, this.md5);
    }

}
