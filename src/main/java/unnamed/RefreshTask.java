/*
 * Timer task that asks the presenter to refresh its members, passing true, each time the timer
 * fires.
 */
package unnamed;

import com.pnf.dex2jar6;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
    final VideoConfPresenter presenter;

    RefreshTask(VideoConfPresenter videoConfPresenter) {
        this.presenter = videoConfPresenter;
    }

    @Override
    public final void run() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        this.presenter.refreshMembers(true);
    }
}
