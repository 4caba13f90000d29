package unnamed;

import com.alibaba.wukong.Callback;

final class LiveRecordsCallback extends CallbackConverter<LiveRecordsModel, LiveRecordsObject> {

    LiveRecordsCallback(Callback<LiveRecordsObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final LiveRecordsObject convertDo(LiveRecordsModel liveRecordsModel) {
        return LiveModelMapper.toLiveRecordsObject(liveRecordsModel);
    }
}
