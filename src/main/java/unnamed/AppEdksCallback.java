/*
 * Handles the result of a resource lookup for one batch of keys pushed by
 * EncryptAppEdksSyncHandler. Keys that belong to the resource's app are split by shouldGetDk().
 * Keys that pass are saved and requested at once through a single KeyReqTaskManager task. Each of
 * the others gets its own delayed ResourceDelayRunnable on the main handler. When the lookup
 * returns null or fails, a task holding only the resource string is queued instead.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.alibaba.dingtalk.encryptlib.Callback;
import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class AppEdksCallback implements Callback {
   final EncryptAppEdksSyncHandler handler;
   final List keyObjects;
   final String resource;

   AppEdksCallback(EncryptAppEdksSyncHandler handler, List keyObjects, String resource) {
      this.handler = handler;
      this.keyObjects = keyObjects;
      this.resource = resource;
   }

   @Override
   public final void onSuccess(Object object) {
      dex2jar8.b(dex2jar8.a()?1:0);
      ResourceObject resourceObject = (ResourceObject)object;
      if (resourceObject != null) {
         DebugLog.log("EncryptAppEdksSync", "EncryptAppEdksSync query resource =", resourceObject.toString());
         ArrayList edkList = new ArrayList();
         ArrayList noEdkList = new ArrayList();
         ArrayList list = new ArrayList();

         Object keyObject;
         Iterator iterator;
         for(iterator = this.keyObjects.iterator(); iterator.hasNext(); ) {
            keyObject = (KeyObject)iterator.next();
            // Keys are matched to the resource by appId alone. Null entries and keys of other apps
            // are dropped and are neither saved nor requested.
            if (keyObject != null && ((KeyObject)keyObject).getAppId() == resourceObject.appId) {
               list.add((KeyObject)keyObject);
               if (((KeyObject)keyObject).shouldGetDk()) {
                  edkList.add((KeyObject)keyObject);
               } else {
                  noEdkList.add((KeyObject)keyObject);
               }
            }
         }

         if (!CollectionUtils.isEmpty((Collection)edkList)) {
            // Saves every matched key, including those that go into noEdkList, and does so before
            // the request task is queued.
            KeyServiceImpl.getInstance().saveKeys(list, null);
            KeyReqTaskManager.getInstance().addTask(new KeyReqContext(resourceObject, edkList, null));
         }

         if (!CollectionUtils.isEmpty((Collection)noEdkList)) {
            iterator = noEdkList.iterator();

            while(iterator.hasNext()) {
               keyObject = (KeyObject)iterator.next();
               if (keyObject != null) {
                  // random delay before the dk of this key is requested
                  long delay = (long)((((KeyObject)keyObject).getExchangeLimitSec() * 1000L - AppUtils.getCurrentTime()) * Math.random());
                  // The delay is a random fraction of (exchange limit times 1000 minus
                  // getCurrentTime()). For example, a limit of 10,000 and a current time of
                  // 9,990,000 give a span of 10,000, so the delay falls between 0 and 10,000. Each
                  // key gets its own runnable and its own random draw.
                  MainHandler.getInstance().postDelayed(new ResourceDelayRunnable(this, (KeyObject)keyObject, resourceObject), delay);
               }
            }
         }
      } else {
         // Here the queued task carries only the resource string and no keys, unlike the branches
         // above.
         DebugLog.log("EncryptAppEdksSync", "query resource null ", this.resource);
         KeyReqTaskManager.getInstance().addTask(new KeyReqContext(this.resource, null));
      }

   }

   @Override
   public final void onException(String code, String reason) {
      dex2jar8.b(dex2jar8.a()?1:0);
      DebugLog.log("EncryptAppEdksSync", "query resource ", this.resource, " exception code ", code, ", reason, ", reason);
      KeyReqTaskManager.getInstance().addTask(new KeyReqContext(this.resource, null));
   }
}
