package unnamed;

/** The back end's answer to starting a live stream's timing: the heartbeat interval in seconds. */
public class TimingResponse {
    public Integer intervalSeconds;
}
