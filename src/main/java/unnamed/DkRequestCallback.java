/*
 * Persists the results of a key request and forwards key and error results to an optional
 * KeyReqCallbackAdapter. Received resources are bulk-inserted and received keys are saved. Among
 * delivered keys, each one that now has a dk and whose status is not 1 is reported back through
 * edkExchangeSuccess. DkCommitCallback logs the reply.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.encryptkey.idl.OpenEncryptIService;
import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.pnf.dex2jar8;

import java.util.Iterator;
import java.util.List;

final class DkRequestCallback implements KeyReqCallback {
   final KeyReqCallbackAdapter adapter;

   DkRequestCallback(KeyReqCallbackAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onResourcesReceived(List<ResourceObject> list) {
      dex2jar8.b(dex2jar8.a()?1:0);
      if (list != null) {
         // A null resource list is ignored, and the bulk insert is given no callback.
         ResourceServiceImpl.getInstance().bulkInsertResources(list, null);
      }

   }

   @Override
   public final void onEdkReceived(List<KeyObject> list) {
      dex2jar8.b(dex2jar8.a()?1:0);
      if (list != null) {
         KeyServiceImpl.getInstance().saveKeys(list, null);
      }

   }

   @Override
   public final void onKeysReceived(List<KeyObject> keyObjectList) {
      dex2jar8.b(dex2jar8.a()?1:0);
      if (keyObjectList != null) {
         // Keys are saved before commitGetDk reports them. The adapter is called afterwards, even
         // when the list is null.
         KeyServiceImpl.getInstance().saveKeys(keyObjectList, null);
         this.commitGetDk(keyObjectList);
      }

      if (this.adapter != null) {
         this.adapter.onKeysReceived(keyObjectList);
      }

   }

   private void commitGetDk(List<KeyObject> keyObjectList) {
      if (keyObjectList != null) {
         Iterator iterator = keyObjectList.iterator();

         while(iterator.hasNext()) {
            KeyObject keyObject = (KeyObject)iterator.next();
            // Status 1 is the value EdkCommitCallback sets on a key, so keys already carrying it
            // are skipped here, as are keys without a dk.
            if (keyObject != null && keyObject.getDk() != null && keyObject.getStatus() != 1) {
               String resource = keyObject.getResource();
               long appId = keyObject.getAppId();
               int keyVersion = keyObject.getKeyVersion();
               DkCommitCallback dkCommitCallback = new DkCommitCallback(keyObject);
               // An empty resource, a negative appId or a negative keyVersion is only logged and
               // not sent. Zero passes, so appId 0 with keyVersion 0 is committed.
               if (!TextUtils.isEmpty(resource) && appId >= 0L && keyVersion >= 0) {
                  VoidMapper voidMapper = new VoidMapper(dkCommitCallback);
                  ServiceLocator.get(OpenEncryptIService.class).edkExchangeSuccess(resource, appId, keyVersion, voidMapper);
               } else {
                  Logger4.log("open_crypto", null, "commit edk exchanged invalid params");
               }

               // Logged for every key that passed the dk and status check, whether or not the
               // commit was sent.
               DebugLog.log("KeyReqClient", "commitGetDk keyObject = ", keyObject.toString());
            }
         }
      }

   }

   @Override
   public final void onError(String code, String reason) {
      dex2jar8.b(dex2jar8.a()?1:0);
      // Errors are logged and forwarded to the adapter only; nothing is saved or committed.
      DebugLog.log("KeyReqClient", "request dk onException code ", code, ", reason ", reason);
      if (this.adapter != null) {
         this.adapter.onError(code, reason);
      }

   }
}
