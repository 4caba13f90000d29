/*
 * Delivers a built ext-model map to the callback of the owning DentryExtMapCallback, reaching it
 * through the worker. It runs on the thread served by the handler it is posted to.
 */
package unnamed;

import com.pnf.dex2jar8;

import java.util.Map;

final class DentryExtMapPostRunnable implements Runnable {
    final DentryExtMapWorkerRunnable worker;
    final Map extModelMap;

    DentryExtMapPostRunnable(DentryExtMapWorkerRunnable worker, Map extModelMap) {
        this.worker = worker;
        this.extModelMap = extModelMap;
    }

    @Override
    public final void run() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.worker.owner.callback.onDataReceived(this.extModelMap);
    }
}
