/*
 * Sync handler for pushed app edk batches. Each non-null AppEdksIdl is turned into KeyObjects.
 * When that yields keys, the resource is fetched for its app id, and AppEdksCallback decides which
 * keys to request now and which later. The batch is acknowledged in a finally block once every
 * fetch has been started.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;
import com.pnf.dex2jar8;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class EncryptAppEdksSyncHandler extends SyncDataHandler<AppEdksIdl> {
   EncryptAppEdksSyncHandler() {
      // Uses type id 42000 on SYNC_A with AppEdksIdl payloads.
      super(SyncType.SYNC_A, 42000, AppEdksIdl.class);
   }

   @Override
   public final void onReceived(List<AppEdksIdl> list, SyncAck syncAck) {
      dex2jar8.b(dex2jar8.a()?1:0);
      Logger4.log("open_crypto", "EncryptAppEdksSync", "EncryptAppEdksSync onReceived");

      try {
         if (ListUtils.isEmpty(list)) {
            Logger4.log("open_crypto", "EncryptAppEdksSync", "EncryptAppEdksSync list is empty");
         } else {
            Iterator iterator = list.iterator();

            while(true) {
               if (!iterator.hasNext()) {
                  break;
               }

               AppEdksIdl appEdksIdl = (AppEdksIdl)iterator.next();
               if (appEdksIdl != null) {
                  // Entries whose conversion gives no keys are skipped without a fetch.
                  List keyObjects = KeyObject.fromIdl(appEdksIdl);
                  if (!CollectionUtils.isEmpty((Collection)keyObjects)) {
                     String resource = appEdksIdl.resource;
                     // The appId is read through NumberUtils.toLong with 0 given as the fallback
                     // value.
                     long appId = NumberUtils.toLong(appEdksIdl.appId, 0L);
                     if (!CollectionUtils.isEmpty((Collection)keyObjects)) {
                        ResourceServiceImpl.getInstance().fetchResource(resource, appId, new AppEdksCallback(this, keyObjects, resource));
                     }
                  }
               }
            }
         }
      } finally {
         // The ack is sent even if conversion or a fetch call throws.
         syncAck.success();
      }
   }
}
