/*
 * Receives synced SNClearModel batches and converts each model to an SNClearObject. It then
 * broadcasts the non-null results locally under the action circle_on_receive_clear_notice_v2, with
 * the list as an extra under that same key. A trace span wraps the work, and the finally block
 * acknowledges the batch on every path.
 */
package unnamed;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNClearModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNClearObject;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

public final class ClearNoticeSyncHandler extends SyncDataHandler<SNClearModel> {
    public ClearNoticeSyncHandler() {
        super(new TypeFilter(SyncType.SYNC_A, 11101, SNClearModel.class));
    }

    @Override
    public final void onReceived(List<SNClearModel> models, SyncAck ack) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        TraceSpan span = null;
        try {
            span = Tracer.startTrace("[SYNC] follow", "im");
            // A null or empty batch is noted on the span and skipped; the finally block still
            // acknowledges it.
            if (models == null || models.isEmpty()) {
                span.info("[SYNC] models empty");
                return;
            }
            List<SNClearObject> objectList = new ArrayList<SNClearObject>(models.size());
            for (SNClearModel eachModel : models) {
                SNClearObject thisObject = SNClearObject.fromIdl(eachModel);
                if (thisObject != null) {
                    objectList.add(thisObject);
                }
            }
            // If every model converted to null, nothing is broadcast.
            if (CollectionUtils.isEmpty(objectList)) {
                CircleLog.fail("notice empty");
                return;
            }
            // The ArrayList type lets putExtra resolve to its Serializable overload, which a plain
            // List does not match. The order is the same as the received order.
            ArrayList<SNClearObject> sortedList = new ArrayList<SNClearObject>(objectList);
            Intent i = new Intent("circle_on_receive_clear_notice_v2");
            i.putExtra("circle_on_receive_clear_notice_v2", sortedList);
            LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                                                            .sendBroadcast(i);

        } finally {
            // The ack and endTrace also run after the early returns. The span is still null if
            // startTrace threw.
            ack.success();
            Tracer.endTrace(span);
        }
    }
}
