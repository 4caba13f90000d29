/*
 * Sync handler for pushed commit notices. Each converted EdkCommitObject triggers a local key
 * lookup by resource, app id and key version, and EdkCommitCallback continues from the result.
 * Lookups are only started here; their results arrive later.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.EdkCommitObject;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;
import com.pnf.dex2jar8;

import java.util.Iterator;
import java.util.List;

final class EdkCommitSyncHandler extends SyncDataHandler<EdkCommitIdl> {
   EdkCommitSyncHandler() {
      // Registers for SYNC_A with type id 42001 and decodes payloads as EdkCommitIdl. The sibling
      // handlers use 42000 and 42002.
      super(SyncType.SYNC_A, 42001, EdkCommitIdl.class);
   }

   @Override
   public final void onReceived(List<EdkCommitIdl> list, SyncAck syncAck) {
      dex2jar8.b(dex2jar8.a()?1:0);
      Logger4.log("open_crypto", "EncryptEdkCommitSync", "EncryptEdkCommitSync onReceived");

      try {
         List commitObjects = EdkCommitObject.fromIdl(list);
         // An empty conversion returns early, but the finally block still acknowledges the batch.
         if (ListUtils.isEmpty(commitObjects)) {
            return;
         }

         DebugLog.log("EncryptEdkCommitSync", "EncryptEdkCommitSync onReceived commitObjects=", commitObjects.toString());
         if (commitObjects != null) {
            Iterator iterator = commitObjects.iterator();

            while(iterator.hasNext()) {
               EdkCommitObject edkCommitObject = (EdkCommitObject)iterator.next();
               if (edkCommitObject != null) {
                  KeyServiceImpl.getInstance().fetchKey(edkCommitObject.resource, edkCommitObject.appId, edkCommitObject.keyVersion, new EdkCommitCallback(this, edkCommitObject));
               }
            }
         }
      } finally {
         // The ack is sent in every case, including when conversion throws, and before any started
         // lookup has finished.
         syncAck.success();
      }

   }
}
