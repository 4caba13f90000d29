// Stand-in for the maker's network library's record of one request: its protocol, URL and the bytes sent and received.
package anet.channel.statist;

public class RequestStatistic {
    public String protocolType;
    public String url;
    public long sendDataSize;
    public long recDataSize;
}
