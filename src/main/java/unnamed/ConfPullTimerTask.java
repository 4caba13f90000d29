package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/** Some seconds after a pull: a pull still waiting for its answer is reported, then the timer ends. */
public final class ConfPullTimerTask extends TimerTask {
    private final TeleConfMonitor monitor;
    private final Timer timer;
    private final long uid;

    public ConfPullTimerTask(TeleConfMonitor monitor, Timer timer, long uid) {
        this.monitor = monitor;
        this.timer = timer;
        this.uid = uid;
        monitor.watchPull(uid);
    }

    @Override
    public void run() {
        if (monitor.endPull(uid) && PullConfManager.getInstance().pulling) {
            Logger4.log("tele_conf", PullConfManager.TAG, "pull of " + uid + " not answered");
        }
        timer.cancel();
    }
}
