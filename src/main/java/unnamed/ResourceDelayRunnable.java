/*
 * Posted with a delay on the main handler by AppEdksCallback for one key. When it fires, it hands
 * a DkRequestTask to AsyncExecutor rather than queueing the request itself, and that task reads
 * the key and resource from here.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.pnf.dex2jar8;

final class ResourceDelayRunnable implements Runnable {
   final AppEdksCallback callback;
   final KeyObject key;
   final ResourceObject resource;

   ResourceDelayRunnable(AppEdksCallback callback, KeyObject key, ResourceObject resource) {
      this.callback = callback;
      this.key = key;
      this.resource = resource;
   }

   @Override
   public final void run() {
      dex2jar8.b(dex2jar8.a()?1:0);
      AsyncExecutor.getInstance().start(new DkRequestTask(this));
   }
}
