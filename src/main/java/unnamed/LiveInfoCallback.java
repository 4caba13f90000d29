/*
 * Assembles a LiveStatus from a LiveStatusResponse. It maps the current and pending live info
 * through LiveModelMapper, copies the mic slot samples into ProgressSample objects, and turns five
 * flag fields into booleans. A null response gives null, and failures are handled by the base
 * class before being reported to MonitorLog.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

import java.util.ArrayList;
import java.util.List;

final class LiveInfoCallback extends CallbackConverter<LiveStatusResponse, LiveStatus> {

    LiveInfoCallback(Callback<LiveStatus> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final LiveStatus convertDo(LiveStatusResponse internalRsp) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (internalRsp == null) {
            return null;
        }
        LiveStatus liveStatus = new LiveStatus();
        liveStatus.liveInfo = LiveModelMapper.toLiveInfoObject(internalRsp.liveInfo);
        List<ProgressSampleResponse> list = internalRsp.micSlots;
        // The list is sized to the source, and a null source list stays null, so the Callback can
        // tell "no slots field" apart from an empty slot list.
        List arrayList = list == null ? null : new ArrayList(list.size());
        if (arrayList != null && list != null) {
            for (ProgressSampleResponse sample : list) {
                ProgressSample progressSample;
                // Null entries are skipped rather than added, so the result can be shorter than
                // the source; for example three samples with one null give a list of two.
                if (sample == null) {
                    progressSample = null;
                } else {
                    progressSample = new ProgressSample();
                    progressSample.index = BackgroundDetector.orDefault(sample.index);
                    progressSample.size = BackgroundDetector.orDefault(sample.size);
                    progressSample.durationMs = BackgroundDetector.orDefault(sample.durationMs);
                }
                if (progressSample != null) {
                    arrayList.add(progressSample);
                }
            }
        }
        liveStatus.micSlots = arrayList;
        // Each flag is converted with true passed as the fallback to NumberUtils.toBoolean, so a
        // missing flag is not read as false.
        liveStatus.muted = NumberUtils.toBoolean(internalRsp.muted, true);
        liveStatus.allowChat = NumberUtils.toBoolean(internalRsp.allowChat, true);
        liveStatus.allowGift = NumberUtils.toBoolean(internalRsp.allowGift, true);
        liveStatus.allowMic = NumberUtils.toBoolean(internalRsp.allowMic, true);
        liveStatus.allowApply = NumberUtils.toBoolean(internalRsp.allowApply, true);
        // The pending info is mapped the same way as the current info, but separately, so the two
        // objects are distinct.
        liveStatus.pendingLiveInfo = LiveModelMapper.toLiveInfoObject(internalRsp.pendingLiveInfo);
        return liveStatus;
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onException(errorCode, reason);
        // Logs the URL and error code but not the reason.
        MonitorLog.report(getUrl(), errorCode, "");
    }
}
