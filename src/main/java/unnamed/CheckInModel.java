package unnamed;

import java.util.Map;

/** The server's answer to checking in to a meeting: the state, times, ding, type and extension, as text. */
public class CheckInModel {
    public String status;
    public String checkInTime;
    public String dingId;
    public String startTime;
    public String endTime;
    public String type;
    public Map<String, String> extension;
}
