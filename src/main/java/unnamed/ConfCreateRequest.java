package unnamed;

import com.alibaba.android.teleconf.data.ApmtBaseObject;

import java.util.List;

/** Reserves a phone or video conference; times are in seconds, a start of 0 means now. */
public class ConfCreateRequest {
    public ApmtBaseObject.ApmtConfType confType;
    public long callerId;
    public String callerNick;
    public List<Long> calleeIds;
    public String title;
    public long startTime;
    public long duration;
    public boolean enableDing;
    public long orgId;
    /** Video conferences: the host, the conference mode and the call type. */
    public Long hostess;
    public int confMode;
    public int callType;
}
