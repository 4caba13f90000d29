/*
 * Maps a LiveInfoModel to the LiveInfoObject the wrapped Callback expects, using
 * LiveModelMapper.toLiveInfoObject. On failure the base class handles the error before the code is
 * reported to MonitorLog.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class ChannelInfoCallback extends CallbackConverter<LiveInfoModel, LiveInfoObject> {

    ChannelInfoCallback(Callback<LiveInfoObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final LiveInfoObject convertDo(LiveInfoModel liveInfoModel) {
        return LiveModelMapper.toLiveInfoObject(liveInfoModel);
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onException(errorCode, reason);
        // Only the request URL and error code are reported; the reason stays out of the report.
        MonitorLog.report(getUrl(), errorCode, "");
    }
}
