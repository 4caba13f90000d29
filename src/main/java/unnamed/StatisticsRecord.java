package unnamed;

/** One transfer's statistics, as a web page hands them in. */
public class StatisticsRecord {
    public String version;
    public String bizType;
    public String subType;
    public String mime;
    public String channelType;
    public String result;
    public String errorCode;
    public String statusCode;
    public String reserve1;
    public String reserve2;
    public String reserve3;
    public String reserve4;
    public double rate;
    public long totalSize;
    public long transferSize;
    public long cost;
}
