/*
 * Continues EdkCommitCallback for a key that was found locally but has no dk. With the fetched
 * ResourceObject, it queues a request for just that key. When the resource is null or the fetch
 * fails, it queues a task for the resource string alone, without the key.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.alibaba.dingtalk.encryptlib.Callback;
import com.pnf.dex2jar8;

import java.util.Collections;

final class KeyDkCallback implements Callback {
   final EdkCommitSyncHandler handler;
   final String resource;
   final KeyObject keyObject;

   KeyDkCallback(EdkCommitSyncHandler handler, String resource, KeyObject keyObject) {
      this.handler = handler;
      this.resource = resource;
      this.keyObject = keyObject;
   }

   @Override
   public final void onSuccess(Object object) {
      dex2jar8.b(dex2jar8.a()?1:0);
      ResourceObject resourceObject = (ResourceObject)object;
      if (resourceObject == null) {
         KeyReqTaskManager.getInstance().addTask(new KeyReqContext(this.resource, null));
      } else {
         KeyReqTaskManager.getInstance().addTask(new KeyReqContext(resourceObject, Collections.singletonList(this.keyObject), null));
      }

   }

   @Override
   public final void onException(String code, String reason) {
      dex2jar8.b(dex2jar8.a()?1:0);
      KeyReqTaskManager.getInstance().addTask(new KeyReqContext(this.resource, null));
   }
}
