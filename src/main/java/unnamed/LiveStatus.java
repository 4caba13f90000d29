/*
 * Reply of getLiveInfo: current and pending live info, allow and mute flags, and a micSlots list.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

import java.util.List;

public final class LiveStatus {
    public LiveInfoObject liveInfo;
    public LiveInfoObject pendingLiveInfo;
    public boolean allowMic, allowApply, allowChat, allowGift, muted;

    public List<ProgressSample> micSlots;
}
