/*
 * Takes recommend lists pushed by sync and hands each list's recommendObjects to the
 * ChatRecommendManager singleton, in the collection's order. A null collection is logged and
 * dropped.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.ChatRecommendListObject;
import com.pnf.dex2jar4;

import java.util.Collection;

/**
 * description: hands pushed recommend data to the recommend manager
 */
public final class SyncRecommendDataSource implements SyncDataSource<ChatRecommendListObject> {
    @Override
    public final void syncRecommendData(Collection<ChatRecommendListObject> data) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (data == null) {
            ChatLogger.log("SyncDataSourceImpl", "sync chat recommend objects null");
            return;
        }
        ChatLogger.log("SyncDataSourceImpl", AppStringUtils.concat("sync recommend data, size:", String.valueOf(data.size())));
        // Each non-null list triggers its own update call, so a push of three lists makes three
        // calls, while null entries are skipped.
        for (ChatRecommendListObject datum : data) {
            if (datum != null) {
                ChatRecommendManager.Holder.getInstance().updateRecommendObjects(datum.recommendObjects);
            }
        }
    }
}
