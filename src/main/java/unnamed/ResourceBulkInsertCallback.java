/*
 * Runs after ResourceMicroAppsSyncHandler bulk-inserts the resources it received. On success it
 * walks the list it was built with, not the callback's result. It updates ResourceCache with each
 * resource's version and queues a key request for every resource that reports isValid().
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.alibaba.dingtalk.encryptlib.Callback;
import com.pnf.dex2jar8;

import java.util.Iterator;
import java.util.List;

final class ResourceBulkInsertCallback implements Callback {
   final ResourceMicroAppsSyncHandler handler;
   final List resourceObjectList;

   ResourceBulkInsertCallback(ResourceMicroAppsSyncHandler handler, List resourceObjectList) {
      this.handler = handler;
      this.resourceObjectList = resourceObjectList;
   }

   @Override
   public final void onSuccess(Object object) {
      dex2jar8.b(dex2jar8.a()?1:0);
      Iterator iterator = this.resourceObjectList.iterator();

      while(iterator.hasNext()) {
         ResourceObject resourceObject = (ResourceObject)iterator.next();
         if (resourceObject != null) {
            // The cache is updated for invalid resources too; only the key request depends on
            // isValid().
            ResourceCache.update(resourceObject.resource, resourceObject.version);
            if (resourceObject.isValid()) {
               KeyReqTaskManager.getInstance().addTask(new KeyReqContext(resourceObject, null));
            }
         }
      }

   }

   @Override
   public final void onException(String errorCode, String reason) {
      dex2jar8.b(dex2jar8.a()?1:0);
      // A failed insert is only logged. The cache is not updated and no key request is queued.
      DebugLog.log("ResourceMicroAppsSync", " ResourceMicroAppsSync ResourceServiceImpl bulkInsert exception code : ", errorCode, " reason : ", reason);
   }
}
