package unnamed;

import java.util.List;

/** A live's state as the live server sends it: the live and the one pending, its link-mic slots and its switches. */
public class LiveStatusResponse {
    public LiveInfoModel liveInfo;
    public LiveInfoModel pendingLiveInfo;
    public List<ProgressSampleResponse> micSlots;
    public Boolean muted;
    public Boolean allowChat;
    public Boolean allowGift;
    public Boolean allowMic;
    public Boolean allowApply;
}
