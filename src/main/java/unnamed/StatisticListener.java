/*
 * Notified after the reporter queues a successful or failed item.
 */
package unnamed;

public interface StatisticListener {
    void onReported(StatisticItem item);

    void onFailed(StatisticItem item, ErrorInfo failure);
}
