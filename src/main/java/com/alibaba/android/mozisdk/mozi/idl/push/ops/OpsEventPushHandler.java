package com.alibaba.android.mozisdk.mozi.idl.push.ops;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

/** Takes the operations service's pushes (such as requests for client logs) and writes them to the log. */
public class OpsEventPushHandler extends SyncDataHandler<String> {

    public OpsEventPushHandler(int objectType) {
        super(objectType, String.class);
    }

    @Override
    public void onReceived(List<String> list, SyncAck ack) {
        if (list != null) {
            for (String event : list) {
                DDLog.d("OpsEventPushHandler", "ops event " + event);
            }
        }
        if (ack != null) {
            ack.success();
        }
    }
}
