// Stand-in for the maker's network library's per-request statistics that it hands to its listeners.
package anetwork.channel.statist;

public class StatisticData {
    /** One-way time of the request, in milliseconds. */
    public long oneWayTime_ANet;
    /** Bytes moved by the request. */
    public long totalSize;
}
