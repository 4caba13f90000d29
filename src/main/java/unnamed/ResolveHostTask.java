/*
 * Resolves a host on whatever thread runs it and stores the addresses, or null, as the manager's
 * CDN list for switchCdn.
 */
package unnamed;

import com.pnf.dex2jar2;

public final class ResolveHostTask implements Runnable {
    final LivePlayerManager owner;
    final String host;

    public ResolveHostTask(LivePlayerManager owner, String host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public final void run() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        this.owner.cdnIps = LivePlayerManager.resolveHost(this.host);
    }
}
