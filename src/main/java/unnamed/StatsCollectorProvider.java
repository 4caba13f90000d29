package unnamed;

/**
 * Internal interface, class implements it provides a StatsCollector.
 */
public interface StatsCollectorProvider {
  /**
   * Returns the StatsCollector used for this client's statistics.
   */
  StatsCollector getStatsCollector();
}
