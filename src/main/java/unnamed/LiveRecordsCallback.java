/*
 * Maps a LiveRecordsModel to a ListLiveRecordsRspObject through
 * LiveModelMapper.toLiveRecordsObject for the wrapped Callback; unlike the refresh and reload
 * variants, it reports no failures.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.wukong.Callback;

final class LiveRecordsCallback extends CallbackConverter<LiveRecordsModel, ListLiveRecordsRspObject> {

    LiveRecordsCallback(Callback<ListLiveRecordsRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final ListLiveRecordsRspObject convertDo(LiveRecordsModel liveRecordsModel) {
        return LiveModelMapper.toLiveRecordsObject(liveRecordsModel);
    }
}
