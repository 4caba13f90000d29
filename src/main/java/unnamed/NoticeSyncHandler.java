/*
 * Receives notice sync data of type 11100 on SYNC_A, turns each SNNoticeModel into an
 * SNNoticeObject and fans the batch out. onReceived converts the data and rewrites comment
 * mentions. dispatch then adds the notices, grouped by bizType, to each NoticeCenter and announces
 * the whole batch with two local broadcasts. The sync ack is sent on every exit path.
 */
package unnamed;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNNoticeModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNNoticeObject;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NoticeSyncHandler extends SyncDataHandler<SNNoticeModel> {

    public NoticeSyncHandler() {
        super(new SyncDataHandler.TypeFilter(SyncType.SYNC_A, 11100, com.alibaba.android.dingtalk.feedscore.idl.models.SNNoticeModel.class));
    }

    @Override
    public final void onReceived(List<SNNoticeModel> models, SyncAck ack) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Declared outside the try so the finally block can end the trace whatever happens.
        TraceSpan span = null;
        try {
            span = Tracer.startTrace("[SYNC] follow", "im");

            if (models == null || models.isEmpty()) {
                span.addEvent("[SYNC] models empty");
                return;
            }

            List<SNNoticeObject> noticeObjects = new ArrayList<SNNoticeObject>(models.size());
            // Models whose conversion returns null are dropped, and if none survive the batch is
            // logged and skipped.
            for (SNNoticeModel model : models) {
                SNNoticeObject noticeObject = SNNoticeObject.fromIdl(model);
                if (noticeObject != null) {
                    noticeObjects.add(noticeObject);
                }
            }
            if (CollectionUtils.isEmpty(noticeObjects)) {
                CircleLog.fail("notice empty");
                return;
            }
            // Rewrites each comment's content with AtMentionUtils.replaceAtUids, using its atUids,
            // before the notices leave this handler.
            for (SNNoticeObject noticeObject : noticeObjects) {
                if (noticeObject.comment != null) {
                    noticeObject.comment.content = AtMentionUtils.replaceAtUids(noticeObject.comment.content, noticeObject.comment.atUids);
                }
            }
            // dispatch to notice center
            dispatch(noticeObjects);
        } finally {
            // Acks success on every path, including empty input and an exception thrown above,
            // then ends the trace.
            ack.success();
            Tracer.endTrace(span);
        }

    }

    /**
     * Synchronized on this handler so concurrent calls do not interleave their NoticeCenter
     * updates and broadcasts. Example: notices with bizType 1, 2, 1 form {1: [a, c], 2: [b]},
     * giving two addNotices calls, then one broadcast carrying all three and a count broadcast of
     * 3.
     */
    private void dispatch(List<SNNoticeObject> noticeObjects) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        synchronized (this) {
            if (!CollectionUtils.isEmpty(noticeObjects)) {
                Map<Integer, List<SNNoticeObject>> noticeMap = new HashMap<Integer, List<SNNoticeObject>>();
                for (SNNoticeObject noticeObject : noticeObjects) {
                    if (noticeObject == null) {
                        continue;
                    }

                    // This key holds the notice's bizType, which also selects the NoticeCenter
                    // instance below.
                    int bizId = noticeObject.bizType;
                    List<SNNoticeObject> bizNotices = noticeMap.get(bizId);
                    if (bizNotices == null) {
                        bizNotices = new ArrayList<SNNoticeObject>();
                        noticeMap.put(bizId, bizNotices);
                    }
                    bizNotices.add(noticeObject);
                }

                for (Map.Entry<Integer, List<SNNoticeObject>> entry : noticeMap.entrySet()) {
                    CircleLog.fail(AppStringUtils.join("[NoticeCenter] onReceived bizId:",
                            String.valueOf(entry.getKey()), " size:", String.valueOf(entry.getValue().size())));
                    NoticeCenter.getInstance(entry.getKey()).addNotices(entry.getValue());
                }

                Intent intent = new Intent("circle_on_receive_notice_v2");
                // putExtra needs a Serializable list, so any List that is not an ArrayList is
                // first copied into one.
                if (noticeObjects instanceof ArrayList) {
                    intent.putExtra("circle_on_receive_notice_v2", (ArrayList) noticeObjects);
                } else {
                    ArrayList postResults = CollectionUtils.newArrayList(noticeObjects.size());
                    postResults.addAll(noticeObjects);
                    intent.putExtra("circle_on_receive_notice_v2", postResults);
                }
                LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);

                Intent countIntent = new Intent("circle_on_receive_notice_num_v2");
                countIntent.putExtra("circle_on_receive_notice_num_v2", noticeObjects.size());
                LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(countIntent);
            }
        }
    }
}
