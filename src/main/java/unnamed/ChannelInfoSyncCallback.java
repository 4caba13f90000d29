/*
 * Maps a LiveInfoModel to a LiveInfoObject through LiveModelMapper.toLiveInfoObject for the
 * wrapped Callback; failures are handled only by the inherited CallbackConverter logic.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.wukong.Callback;

final class ChannelInfoSyncCallback extends CallbackConverter<LiveInfoModel, LiveInfoObject> {

    ChannelInfoSyncCallback(Callback<LiveInfoObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final LiveInfoObject convertDo(LiveInfoModel liveInfoModel) {
        return LiveModelMapper.toLiveInfoObject(liveInfoModel);
    }
}
