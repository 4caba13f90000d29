/*
 * Posted to the main handler once per listener after a theme download fully succeeds. When run, it
 * calls that listener's onThemeDownloaded with the captured organization id.
 */
package unnamed;

import com.pnf.dex2jar3;

final class ThemeDownloadedNotifier implements Runnable {
    final CustomThemeManager manager;
    final CustomThemeManager.ThemeListener listener;
    final long orgId;
    
    ThemeDownloadedNotifier(CustomThemeManager manager, CustomThemeManager.ThemeListener listener, long orgId) {
        this.manager = manager;
        this.listener = listener;
        this.orgId = orgId;
    }

    @Override
    public void run() {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        this.listener.onThemeDownloaded(this.orgId);
    }

}
