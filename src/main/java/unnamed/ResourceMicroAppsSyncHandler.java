/*
 * Sync handler for pushed app resource lists. Every AppsIdl in the batch is flattened through
 * ResourceObject.fromIdl into one list. That list is bulk-inserted with
 * ResourceBulkInsertCallback, which then updates the cache and requests keys. The batch is
 * acknowledged on every path, including a null list.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;
import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class ResourceMicroAppsSyncHandler extends SyncDataHandler<AppsIdl> {
   ResourceMicroAppsSyncHandler() {
      // Uses type id 42002 on SYNC_A with AppsIdl payloads.
      super(SyncType.SYNC_A, 42002, AppsIdl.class);
   }

   @Override
   public final void onReceived(List<AppsIdl> list, SyncAck syncAck) {
      dex2jar8.b(dex2jar8.a()?1:0);
      Logger4.log("open_crypto", "ResourceMicroAppsSync", " ResourceMicroAppsSync onReceived");
      if (list != null) {
         try {
            if (list.size() > 0) {
               List resourceObjectList = new ArrayList();

               Iterator iterator;
               // The loop body is empty; each step appends the converted resources of one AppsIdl.
               // For example, two apps with 3 and 2 resources give a list of 5.
               for(iterator = list.iterator(); iterator.hasNext(); resourceObjectList.addAll(ResourceObject.fromIdl((AppsIdl)iterator.next()))) {
                  ;
               }

               DebugLog.log("ResourceMicroAppsSync", "ResourceMicroAppsSync onReceived list=", resourceObjectList.toString());
               // Nothing is inserted when no app yields a resource, yet the batch is still
               // acknowledged.
               if (!CollectionUtils.isEmpty((Collection)resourceObjectList)) {
                  ResourceServiceImpl.getInstance().bulkInsertResources(resourceObjectList, new ResourceBulkInsertCallback(this, resourceObjectList));
               }
            }
         } finally {
            syncAck.success();
         }

      } else {
         // A null list is acknowledged without any logging of the list and without touching
         // storage.
         syncAck.success();
      }
   }
}
