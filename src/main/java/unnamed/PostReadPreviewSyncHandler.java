/*
 * Receives read-preview sync data of type 11102 on SYNC_A and stores each converted preview in the
 * MustSeeCenter for that model's bizType. Models that convert to null are skipped, and the ack is
 * sent as success on every path, empty input included.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostReadPreviewModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostReadPreviewObject;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;
import com.pnf.dex2jar1;

import java.util.List;

public final class PostReadPreviewSyncHandler extends SyncDataHandler<SNPostReadPreviewModel> {

    public PostReadPreviewSyncHandler() {
        super(new SyncDataHandler.TypeFilter(SyncType.SYNC_A, 11102, SNPostReadPreviewModel.class));
    }

    @Override
    public final void onReceived(List<SNPostReadPreviewModel> models, SyncAck ack) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        TraceSpan span = null;
        try {
            span = Tracer.startTrace("[SYNC] follow", "im");

            if (CollectionUtils.isEmpty(models)) {
                span.addEvent("[SYNC] models empty");
                return;
            }
            if (!CollectionUtils.isEmpty(models)) {
                for (SNPostReadPreviewModel preview : models) {
                    SNPostReadPreviewObject on = SNPostReadPreviewObject.fromIDL(preview);
                    if (on != null) {
                        // The MustSeeCenter instance is picked from the raw model's bizType, so
                        // previews in one batch may land in different centers.
                        MustSeeCenter.getInstance(preview.bizType).setPostReadPreview(on, 2);
                    }
                }
            }
        } finally {
            ack.success();
            Tracer.endTrace(span);
        }
    }
}
