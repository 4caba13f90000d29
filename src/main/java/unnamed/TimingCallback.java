/*
 * Receives startTiming's reply for one PlayerCallbackController, stores the interval on it and
 * starts its heartbeat schedule; a failure is only logged.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class TimingCallback implements Callback {
    final PlayerCallbackController owner;

    TimingCallback(PlayerCallbackController controller2) {
        this.owner = controller2;
    }

    @Override
    public final void onProgress(Object progress, int progressCode) {}

    @Override
    public final void onSuccess(Object timingConfig) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);

        TimingConfig config = (TimingConfig) timingConfig;

        if (config != null) {
            owner.timingIntervalSeconds = config.intervalSeconds;
            // A positive interval below 180 is raised to 180: 60 becomes 180 while 300 stays 300.
            // A value of 0 or less is kept, and scheduleTiming then posts nothing.
            if (owner.timingIntervalSeconds > 0) {
                owner.timingIntervalSeconds = Math.max(owner.timingIntervalSeconds, 180);
            }

            // schedule next timing
            owner.scheduleTiming();
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        LiveLogger.log("startTimingV2 failed, code", code, ", reason=", reason);
    }
}
