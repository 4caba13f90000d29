/*
 * Holds one request's traffic figures: a referrer tag, plus the protocol, URL and sent and
 * received byte counts copied from a RequestStatistic. It also renders them as one readable line.
 */
package unnamed;

import anet.channel.statist.RequestStatistic;

public final class FlowStat {

    public String refer;
    public String protocolType;
    public String url;
    public long upstreamSize;
    public long downstreamSize;

    public FlowStat() {
    }

    /**
     * The values are copied once here, so later reassignments of rs's fields are not reflected. rs
     * must be non-null or the first read throws.
     */
    public FlowStat(String refer, RequestStatistic rs) {
        this.refer = refer;
        this.protocolType = rs.protocolType;
        this.url = rs.url;
        this.upstreamSize = rs.sendDataSize;
        this.downstreamSize = rs.recDataSize;
    }

    @Override
    public final String toString() {
        // The labels differ from the field names: url prints as req_identifier, and the sizes
        // print as upstream and downstream.
        return "FlowStat{" +
                "refer='" + refer + '\'' +
                ", protocoltype='" + protocolType + '\'' +
                ", req_identifier='" + url + '\'' +
                ", upstream=" + upstreamSize +
                ", downstream=" + downstreamSize +
                '}';
    }
}
