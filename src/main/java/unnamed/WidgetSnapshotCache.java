/*
 * Snapshot cache taken from the "WIDGETSNAPSHOTCACHE" artifact, kept in directory "bawch" with an
 * SD-card factor of 0.2.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;

public final class WidgetSnapshotCache extends SnapshotCache {

    public WidgetSnapshotCache(String appId, Reporter strategy) {
        super(appId, strategy);
        // This overrides any cache the superclass constructor set up.
        cache = (Cache) Doraemon.getArtifact("WIDGETSNAPSHOTCACHE");
        cache.setCacheDir("bawch");
        cache.setSdcardFactor(0.2f);
    }

}
