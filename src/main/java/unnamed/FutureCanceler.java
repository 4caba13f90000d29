/*
 * Cancels a wrapped Future on request and logs the request's sequence id; EMPTY wraps no future,
 * so its cancel does nothing.
 */
package unnamed;

import anet.channel.util.ALog;

import com.pnf.dex2jar9;

import java.util.concurrent.Future;

public final class FutureCanceler implements Cancelable {

    public static final FutureCanceler EMPTY = new FutureCanceler(null, null);

    private final Future<?> future;
    private final String sequenceId;

    public FutureCanceler(Future<?> future, String sequenceId) {
        this.future = future;
        this.sequenceId = sequenceId;
    }

    @Override
    public final void cancel() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        if (null != this.future) {
            ALog.b("awcn.FutureCancelable", "cancel request", this.sequenceId);
            // Passing true lets a task that is already running be interrupted.
            this.future.cancel(true);
        }
    }
}
