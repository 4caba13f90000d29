/*
 * Handles the local key lookup for one EdkCommitObject from EdkCommitSyncHandler. A found key is
 * given status 1 and saved. If that key still lacks a dk, its resource is fetched and
 * KeyDkCallback requests the key. A missing key or a failed lookup fetches the resource instead,
 * and ResourceFetchCallback then requests by the commit's key version.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.EdkCommitObject;
import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptlib.Callback;
import com.pnf.dex2jar8;

final class EdkCommitCallback implements Callback {
   final EdkCommitSyncHandler handler;
   final EdkCommitObject commitObject;

   EdkCommitCallback(EdkCommitSyncHandler handler, EdkCommitObject commitObject) {
      this.handler = handler;
      this.commitObject = commitObject;
   }

   @Override
   public final void onSuccess(Object object) {
      dex2jar8.b(dex2jar8.a()?1:0);
      KeyObject keyObject = (KeyObject)object;
      if (keyObject == null) {
         // With no local key for this version, the code falls back to requesting by resource and
         // key version.
         ResourceServiceImpl.getInstance().fetchResource(this.commitObject.resource, this.commitObject.appId, new ResourceFetchCallback(this.handler, this.commitObject.resource, this.commitObject.keyVersion));
      } else {
         // The status is set before saving, so the saved copy already carries it, and
         // DkRequestCallback.commitGetDk skips keys with this status.
         keyObject.setStatus(1);
         KeyServiceImpl.getInstance().saveKey(keyObject, null);
         if (keyObject.getDk() == null) {
            ResourceServiceImpl.getInstance().fetchResource(this.commitObject.resource, this.commitObject.appId, new KeyDkCallback(this.handler, this.commitObject.resource, keyObject));
         }
      }

   }

   @Override
   public final void onException(String code, String reason) {
      dex2jar8.b(dex2jar8.a()?1:0);
      ResourceServiceImpl.getInstance().fetchResource(this.commitObject.resource, this.commitObject.appId, new ResourceFetchCallback(this.handler, this.commitObject.resource, this.commitObject.keyVersion));
   }
}
