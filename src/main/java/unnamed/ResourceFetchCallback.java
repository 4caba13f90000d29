/*
 * Finishes the fallback path of EdkCommitCallback when no local key was found or the lookup
 * failed. If the resource lookup returns a ResourceObject, a request is queued for it with the
 * committed key version. If the result is null or the lookup fails, the task carries only the
 * resource string.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.alibaba.dingtalk.encryptlib.Callback;
import com.pnf.dex2jar8;

final class ResourceFetchCallback implements Callback {
   final EdkCommitSyncHandler handler;
   final String resource;
   final int keyVersion;

   ResourceFetchCallback(EdkCommitSyncHandler handler, String resource, int keyVersion) {
      this.handler = handler;
      this.resource = resource;
      this.keyVersion = keyVersion;
   }

   @Override
   public final void onSuccess(Object object) {
      dex2jar8.b(dex2jar8.a()?1:0);
      ResourceObject resourceObject = (ResourceObject)object;
      if (resourceObject == null) {
         KeyReqTaskManager.getInstance().addTask(new KeyReqContext(this.resource, null));
      } else {
         KeyReqTaskManager.getInstance().addTask(new KeyReqContext(resourceObject, this.keyVersion, null));
      }

   }

   @Override
   public final void onException(String code, String reason) {
      dex2jar8.b(dex2jar8.a()?1:0);
      KeyReqTaskManager.getInstance().addTask(new KeyReqContext(this.resource, null));
   }
}
