// Stand-in for the IM SDK's MergeAck: acknowledges a sync push once, however many handlers finish it.
package com.alibaba.wukong.auth;

import com.laiwang.idl.client.push.ReceiverMessageHandler;

public class MergeAck implements ReceiverMessageHandler.a_2 {
    private final ReceiverMessageHandler.a mAck;
    private boolean mDeviceSync;
    private boolean mDone;

    public MergeAck(ReceiverMessageHandler.a ack) {
        mAck = ack;
    }

    public void setDeviceSync(boolean deviceSync) {
        mDeviceSync = deviceSync;
    }

    @Override
    public synchronized void a() {
        if (!mDone) {
            mDone = true;
            if (mAck != null) {
                mAck.a();
            }
        }
    }

    @Override
    public synchronized void a(String reason) {
        if (!mDone) {
            mDone = true;
            if (mAck != null) {
                mAck.a(reason);
            }
        }
    }
}
