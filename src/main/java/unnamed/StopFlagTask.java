/*
 * Timer task that marks its ConfProjection as stopped through markStopped when it fires. It does
 * not cancel any of the projection's timers.
 */
package unnamed;

import com.pnf.dex2jar6;

import java.util.TimerTask;

public final class StopFlagTask extends TimerTask {
    final ConfProjection projection;

    public StopFlagTask(ConfProjection confProjection) {
        this.projection = confProjection;
    }

    @Override
    public final void run() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfProjection.markStopped(this.projection, true);
    }
}
