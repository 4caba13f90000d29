/*
 * Receives the outcome of reporting a successful edk exchange for one key, as sent from
 * DkRequestCallback.commitGetDk. Success and failure are both only logged together with the key.
 * Progress is ignored, and nothing is retried.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.pnf.dex2jar8;

final class DkCommitCallback implements AsyncCallback {
   final KeyObject keyObject;

   DkCommitCallback(KeyObject keyObject) {
      this.keyObject = keyObject;
   }

   @Override
   public final void onDataReceived(Object result) {
      dex2jar8.b(dex2jar8.a()?1:0);
      DebugLog.log("KeyReqClient", "commitGetDk success keyObject = ", this.keyObject.toString());
   }

   @Override
   public final void onProgress(Object data, int progress) {
   }

   @Override
   public final void onException(String code, String reason) {
      dex2jar8.b(dex2jar8.a()?1:0);
      DebugLog.log("KeyReqClient", "commitGetDk fail keyObject = ", this.keyObject.toString());
   }
}
