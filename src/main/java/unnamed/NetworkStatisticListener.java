/*
 * Callback that receives the statistics of a network request together with its url.
 */
package unnamed;

import anetwork.channel.statist.StatisticData;

public interface NetworkStatisticListener {

    void onStatistic(String url, StatisticData statisticData);
}
