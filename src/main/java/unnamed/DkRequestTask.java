/*
 * Runs on the async executor once a ResourceDelayRunnable fires. It logs the resource and key
 * version, then queues a key request for the stored ResourceObject limited to that single key.
 */
package unnamed;

import com.pnf.dex2jar8;

import java.util.Collections;

final class DkRequestTask implements Runnable {
   final ResourceDelayRunnable runnable;

   DkRequestTask(ResourceDelayRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public final void run() {
      dex2jar8.b(dex2jar8.a()?1:0);
      DebugLog.log("EncryptAppEdksSync", "EncryptAppEdksSync delay request dk time reached, resource= ", this.runnable.callback.resource, ", key version =", String.valueOf(this.runnable.key.getKeyVersion()));
      KeyReqTaskManager.getInstance().addTask(new KeyReqContext(this.runnable.resource, Collections.singletonList(this.runnable.key), null));
   }
}
