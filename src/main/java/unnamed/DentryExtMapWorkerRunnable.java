/*
 * Runs on the thread started by DentryExtMapCallback. It builds the map from the result and the
 * owner's extModels list, then posts a DentryExtMapPostRunnable to a handler so that the callback
 * is invoked there and not on this worker thread.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.model.DentryExtModel;
import com.pnf.dex2jar8;

import java.util.Map;

final class DentryExtMapWorkerRunnable implements Runnable {
    final DentryExtMapCallback owner;
    final DentryExtResult result;

    DentryExtMapWorkerRunnable(DentryExtMapCallback owner, DentryExtResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Map<String, DentryExtModel> extModelMap = DentryExtMapBuilder.build(this.result, this.owner.extModels);
        AlimeiSfwHandler.getHandler().post(new DentryExtMapPostRunnable(this, extModelMap));
    }
}
