/*
 * Records one small JSON-style string per request url, built from oneWayTime_ANet and totalSize of
 * the reported StatisticData. Entries go into a synchronized LinkedHashMap capped at 100. The
 * constructor is private, so the one instance is reached through Holder.INSTANCE.
 */
package unnamed;

import anetwork.channel.statist.StatisticData;

import com.pnf.Dex2jarMapProbe;
import com.pnf.Dex2jarProbe;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StatisticCache implements NetworkStatisticListener {

    private Map<String, String> cache =
            Collections.synchronizedMap(new LinkedHashMap<String, String>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                    Dex2jarMapProbe.mark(Dex2jarMapProbe.isEnabled() ? 1 : 0);
                    // Returning true once size passes 100 drops the oldest inserted entry after a
                    // put, so at most 100 urls are kept; overwriting an existing url keeps its
                    // place.
                    return size() > 100;
                }
            });

    private StatisticCache() {

    }

    @Override
    public final void onStatistic(String url, StatisticData statisticData) {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        if (AppStringUtils.isBlank(url)) {
            return;
        }

        StringBuilder sb = new StringBuilder(48);
        // For oneWayTime 12 and totalSize 345 this builds {"oneWayTime" : 12, "totalSize" : 345};
        // statisticData must not be null.
        sb.append("{\"oneWayTime\" : ")
                .append(statisticData.oneWayTime_ANet)
                .append(", \"totalSize\" : ")
                .append(statisticData.totalSize)
                .append("}");

        cache.put(url, sb.toString());
    }

    /**
     * 静态内部类
     */
    public final static class Holder {
        /**
         * Created when Holder is first initialized, which the JVM does once and thread-safely.
         */
        public static StatisticCache INSTANCE = new StatisticCache();

        private Holder() {

        }
    }
}
