/*
 * Batches statistic items and uploads them as a JSON array to the ops service. enqueue adds to a
 * shared synchronized list and calls scheduleUpload. scheduleUpload flushes at once at 20 pending
 * items, or else rearms a single 10-second delayed task; that task uploads and reschedules while
 * items remain. upload snapshots and clears the list under its lock. On failure it puts the batch
 * back when fewer than 20 items are pending.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsUploadDataModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfOpsService;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.laiwang.protocol.core.Request;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OpsStatisticUploader {

    /**
     * Shared by enqueue, upload and the failure callback, so compound steps such as copy-and-clear
     * lock on the list itself.
     */
    List<StatisticItem> pendingItems = Collections.synchronizedList(new LinkedList<StatisticItem>());

    private Runnable uploadTask = new Runnable() {
        @Override
        public final void run() {
            upload();
            scheduleUpload();
        }
    };

    private OpsStatisticUploader() {
    }

    public final void enqueue(final StatisticItem item) {
        // 过滤掉没有失败信息的 sfu 订阅统计
        if (item != null && !("mcs_subscribe_sfu".equals(item.interfaceName) &&
                item.failure == null)) {
            pendingItems.add(item);
            scheduleUpload();
        }
    }

    void scheduleUpload() {
        if (pendingItems.isEmpty()) {
            return;
        }
        // 满 20 条立即上传, 否则 10s 后上传
        HandlerProvider.getHandler().removeCallbacks(uploadTask);
        if(pendingItems.size()>=20){
            upload();
        }else{
            HandlerProvider.getHandler().postDelayed(uploadTask, 10000);
        }
    }

    private static String buildJsonPayload(List<StatisticItem> items) {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (StatisticItem item : items) {
                if (item == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("roomId", item.conferenceId);
                    object.put("invoke_interface", item.interfaceName);
                    object.put("date", item.timestamp);
                    if (item.failure != null) {
                        object.put("result_code", item.failure.code);
                        object.put("result_reason", item.failure.message);
                    } else {
                        // Success rows carry a response time: timestamp 1000 and endTime 1450 give
                        // rt 450, and a missing endTime gives 0.
                        object.put("rt",item.endTime>0&&item.timestamp>0?item.endTime-item.timestamp:0);
                    }
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return array.toString();
    }

    void upload() {
        if (pendingItems.isEmpty()) {
            return;
        }
        MoziConfOpsService service = ServiceLocator.getService(MoziConfOpsService.class);
        if (service != null) {
            DDLog.error("MoziOpsStatistic", "upload mozi statistics to ops service");
            final List<StatisticItem> items;
            // Copying and clearing under the list lock means items added meanwhile are neither
            // lost nor uploaded twice.
            synchronized (pendingItems) {
                items = new LinkedList<>(pendingItems);
                pendingItems.clear();
            }
            MoziOpsUploadDataModel model = new MoziOpsUploadDataModel();
            model.data = buildJsonPayload(items);
            model.type = 1;
            service.uploadData(model, new PostLogCallback() {
                @Override
                public void onSuccess(Object o) {
                    DDLog.error("MoziOpsStatistic", "mozi ops service upload statistics success");
                }

                @Override
                public void onFailure(String s, String s1, Throwable throwable) {
                    DDLog.error("MoziOpsStatistic", ConfStringUtils.concat("mozi ops service upload statistics failed", s, ", ", s1));
                    // Items are re-queued only when the backlog is under 20, which caps growth.
                    // Nothing reschedules here, so re-queued items go out with a later enqueue or
                    // a scheduled run.
                    if(pendingItems.size()<20){
                        DDLog.error("MoziOpsStatistic", "mozi ops service upload statistics fail will retry");
                        pendingItems.addAll(items);
                    }
                }

                @Override
                public Request.Builder getRequestBuilder() {
                    Request.Builder builder =  super.getRequestBuilder();
                    if(builder!=null){
                        // Sets a 5000 timeout on the builder supplied by the parent callback; a
                        // null builder is returned unchanged.
                        builder.timeout(5000);
                    }
                    return builder;
                }
            });
        }
    }

    /**
     * Holder-class singleton: the instance is built on first access to this class and is the one
     * the reporter enqueues to.
     */
    static final class UploaderHolder {
        final static OpsStatisticUploader instance = new OpsStatisticUploader();

        private UploaderHolder() {
        }
    }
}
