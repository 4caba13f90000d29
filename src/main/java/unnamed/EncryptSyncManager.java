/*
 * Constructing the manager creates the three SYNC_A data handlers and adds a SYNC_A event
 * listener. The handlers are not kept in fields. Each one passes its own type id and payload class
 * to SyncDataHandler.
 */
package unnamed;

import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncEventListener;
import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;
import com.pnf.dex2jar8;

public final class EncryptSyncManager {
   public EncryptSyncManager() {
      new ResourceMicroAppsSyncHandler();
      new EdkCommitSyncHandler();
      new EncryptAppEdksSyncHandler();
      SyncService syncService = IMModule.getInstance().getService(SyncService.class);
      syncService.addEventListener(SyncType.SYNC_A, new SyncEventListener() {
         @Override
         public final void onTooLong2(SyncAck syncAck) {
            dex2jar8.b(dex2jar8.a()?1:0);
            Logger4.log("open_crypto", "EncryptSync", "EncryptSyncListener onTooLong2");
            // ResourceCache is cleared and then reset before the ack is sent.
            ResourceCache.clear();
            ResourceCache.reset();
            syncAck.success();
         }
      });
   }
}
