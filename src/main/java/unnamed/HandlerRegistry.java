/*
 * Keeps a list of FocusInterface.PushHandler callbacks and fans out push records of sync type 2440
 * to them. PushDispatcher acknowledges each batch, then for each non-null record copies the
 * handler list under the registry lock and calls the copied handlers outside the lock with the
 * record's type and data. addHandler and removeHandler change the list under the same lock, so a
 * handler added or removed during delivery takes effect from the next record on. The single
 * instance lives in Holder and is built when Holder is first used.
 */
package unnamed;

import com.alibaba.dingtalk.projection.FocusInterface;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.pnf.dex2jar5;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HandlerRegistry {
    /**
     * Guarded by this registry's monitor; starts with capacity 2, and addHandler keeps entries
     * unique.
     */
    ArrayList<FocusInterface.PushHandler> handlers = new ArrayList<>(2);

    final class PushDispatcher extends SyncDataHandler<PushRecord> {
        private int syncType = 2440;

        public PushDispatcher(int syncType2) {
            super(2440, PushRecord.class);
        }

        @Override
        public final void onReceived(List<PushRecord> documents, SyncAck ack) {
            dex2jar5.b(dex2jar5.a() ? 1 : 0);
            ack.success();
            if (documents != null) {
                Iterator<PushRecord> iterator = documents.iterator();
                while (iterator.hasNext()) {
                    PushRecord pushModel = iterator.next();
                    // The size check reads the list without the lock, so it only skips the copy
                    // when the list looked empty at that moment.
                    if (pushModel != null && HandlerRegistry.this.handlers.size() > 0) {
                        ArrayList<FocusInterface.PushHandler> snapshot;
                        synchronized (HandlerRegistry.this) {
                            snapshot = new ArrayList<>(HandlerRegistry.this.handlers);
                        }
                        Iterator<FocusInterface.PushHandler> handlerIterator = snapshot.iterator();
                        while (handlerIterator.hasNext()) {
                            FocusInterface.PushHandler handler = handlerIterator.next();
                            // An Exception from one handler is printed and logged, and the loop
                            // goes on to the remaining handlers.
                            try {
                                handler.handlePush(pushModel.type, pushModel.data);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                LogHelper.logWithTag("ControllerMessageCenter", AppStringUtils.join(new String[]{"handle Push exception ", ex.getMessage()}));
                            }
                        }
                    }
                }
            }
        }
    }

    public static final class Holder {
        public static HandlerRegistry instance = new HandlerRegistry((byte) 0);

        private Holder() {
        }
    }

    private HandlerRegistry() {
        new PushDispatcher(2440);
    }

    HandlerRegistry(byte marker) {
        this();
    }

    public final synchronized void addHandler(FocusInterface.PushHandler handler) {
        if (!this.handlers.contains(handler)) {
            this.handlers.add(handler);
        }
    }

    public final synchronized void removeHandler(FocusInterface.PushHandler handler) {
        if (this.handlers.contains(handler)) {
            this.handlers.remove(handler);
        }
    }
}
