package unnamed;

/** One viewer in the live server's answer: the user, watch times in milliseconds and status (1 watched). */
public class LiveViewerResponse {
    public Long openId;
    public Long playDuration;
    public Long playRecordDuration;
    public Integer status;
}
