// Stand-in for the IM SDK's SyncParaTask: a push handled apart from the channel's order, by the registered
// handlers; when done it tells SyncParaService so the next one runs.
package com.alibaba.wukong.auth;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncData;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncParaService;
import com.laiwang.idl.client.push.ReceiverMessageHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SyncParaTask implements Runnable {
    private final PushModel mModel;
    private final ReceiverMessageHandler.a_2 mAck;

    public SyncParaTask(PushModel model, ReceiverMessageHandler.a_2 ack) {
        mModel = model;
        mAck = ack;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() {
        final String[] reason = {null};
        try {
            List<Object> items = mModel.packageModel == null || mModel.packageModel.data == null
                    ? new ArrayList<Object>() : mModel.packageModel.data;
            for (SyncDataHandler handler : SyncDataRegistry.handlers()) {
                Collection<Integer> types = handler.getTypeFilter().getObjectTypes();
                List<Object> batch = new ArrayList<>();
                for (Object item : items) {
                    if (item instanceof SyncData && types.contains(((SyncData) item).type)) {
                        batch.add(handler.isPackaged() ? item : ((SyncData) item).model);
                    }
                }
                if (!batch.isEmpty()) {
                    handler.onReceived(batch, new SyncAck() {
                        @Override
                        public void failed(String key) {
                            reason[0] = key == null ? "" : key;
                        }
                    });
                }
            }
            if (mAck != null) {
                if (reason[0] == null) {
                    mAck.a();
                } else {
                    mAck.a(reason[0]);
                }
            }
        } finally {
            SyncParaService.getInstance().endTask();
        }
    }
}
