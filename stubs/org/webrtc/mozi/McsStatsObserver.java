// Stand-in for the conference media engine's stats observer.
package org.webrtc.mozi;

public interface McsStatsObserver {
    void onStats(StatsContent content);
}
