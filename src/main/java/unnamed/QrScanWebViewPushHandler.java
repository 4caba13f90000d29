/*
 * Handles sync data of type 16001. Each QrScanContent with non-empty info is wrapped as {"info":
 * ...} and sent as the local broadcast "web_view_qr_scan_push_event", with the JSON string in the
 * "web_view_qr_scan_json_string" extra. The ack succeeds if at least one entry was broadcast. It
 * fails with "data is empty." for a null list or a list with no usable entry.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncParaDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听web扫描二维码事件
 */
public final class QrScanWebViewPushHandler extends SyncParaDataHandler<QrScanContent> {

    public QrScanWebViewPushHandler() {
        super(16001, QrScanContent.class);
    }

    @Override
    public final void onReceived(List<QrScanContent> list, SyncAck ack) {
        if (list != null) {
            boolean result = false;
            for (QrScanContent qrScanContent : list) {
                if (qrScanContent != null && !TextUtils.isEmpty(qrScanContent.info)) {
                    result = true;
                    //发送本地广播
                    Intent intent = new Intent("web_view_qr_scan_push_event");
                    // One intent is sent per valid entry, so three entries with info produce three
                    // broadcasts.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("info", qrScanContent.info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("web_view_qr_scan_json_string", object.toString());
                    LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                }
            }

            // For example, a list holding only null and an entry with empty info ends in
            // ack.failed.
            if(result){
                ack.success();
            }else{
                Logger.warn("QrScanWebViewPushHandler", "data is empty.", new Object[0]);
                ack.failed("data is empty.");
            }
        } else {
            Logger.warn("QrScanWebViewPushHandler", "data is empty.", new Object[0]);
            ack.failed("data is empty.");
        }
    }
}
