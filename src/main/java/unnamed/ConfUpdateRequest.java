package unnamed;

import com.alibaba.android.teleconf.data.ApmtBaseObject;

import java.util.List;

/** Changes a reserved conference; times are in seconds, a start of 0 means now. */
public class ConfUpdateRequest {
    public ApmtBaseObject.ApmtConfType confType;
    public String appointId;
    public long callerId;
    public List<Long> calleeIds;
    public List<Long> refuseIds;
    public String title;
    public long startTime;
    public long duration;
    public boolean enableDing;
}
