/*
 * One timed interface call: timestamp is set on creation, endTime when reported, and a null
 * failure marks success.
 */
package unnamed;

public final class StatisticItem {

    long timestamp;

    public String interfaceName;

    public String conferenceId;

    ErrorInfo failure;

    long endTime;

    StatisticItem(String conferenceId, String interfaceName) {
        this.conferenceId = conferenceId;
        this.interfaceName = interfaceName;
        this.timestamp = System.currentTimeMillis();
    }

}
