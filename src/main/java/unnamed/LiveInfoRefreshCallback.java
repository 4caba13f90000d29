/*
 * Maps a LiveRecordsModel to a ListLiveRecordsRspObject through
 * LiveModelMapper.toLiveRecordsObject for the wrapped Callback. When the request fails, the base
 * class runs first and then the error code is reported to MonitorLog.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class LiveInfoRefreshCallback extends CallbackConverter<LiveRecordsModel, ListLiveRecordsRspObject> {

    LiveInfoRefreshCallback(Callback<ListLiveRecordsRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final ListLiveRecordsRspObject convertDo(LiveRecordsModel liveRecordsModel) {
        return LiveModelMapper.toLiveRecordsObject(liveRecordsModel);
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onException(errorCode, reason);
        // The reason string is not part of the report; only the URL and code are.
        MonitorLog.report(getUrl(), errorCode, "");
    }
}
