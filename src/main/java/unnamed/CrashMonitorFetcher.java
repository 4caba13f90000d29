/*
 * Supplies the crash monitor artifact: init creates a DingCrashMonitor once per fetcher instance,
 * and getArtifact returns null until init has run.
 */
package unnamed;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;
import com.alibaba.doraemon.crash.CrashMonitor;

public final class CrashMonitorFetcher implements ArtifactFetcher {

    private CrashMonitor monitor;

    @Override
    public final Object getArtifact() {
        return monitor;
    }

    @Override
    public final void init(Context context) {
        if (null == monitor) {
            monitor = new DingCrashMonitor();
        }
    }
}
