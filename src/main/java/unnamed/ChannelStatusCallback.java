/*
 * Converts a LiveStatisticsModel into the LiveStatisticsObject the wrapped Callback takes, by way
 * of LiveModelMapper.toLiveStatisticsObject; it has no error handling of its own.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.wukong.Callback;

final class ChannelStatusCallback extends CallbackConverter<LiveStatisticsModel, LiveStatisticsObject> {

    ChannelStatusCallback(Callback<LiveStatisticsObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final LiveStatisticsObject convertDo(LiveStatisticsModel liveStatisticsModel) {
        return LiveModelMapper.toLiveStatisticsObject(liveStatisticsModel);
    }
}
