package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** "Remind me later" of dings: at the pushed time the user is reminded of the ding again. */
public final class LaterRemindManager {
    private static final LaterRemindManager INSTANCE = new LaterRemindManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static LaterRemindManager getInstance() {
        return INSTANCE;
    }

    /** Reminds at the remind's time (at once when it has passed), with its text or the ding's. */
    public static void handleLaterRemind(final LaterRemind remind) {
        if (remind == null || !DingChecks.isValidDingId(ValueUtils.parseOrDefault(remind.dingId, 0L))) {
            return;
        }
        long delay = Math.max(0L, ValueUtils.parseOrDefault(remind.remindTime, 0L) - System.currentTimeMillis());
        final String dingId = String.valueOf(remind.dingId);
        INSTANCE.handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                String text = remind.content;
                if (text == null || text.length() == 0) {
                    com.alibaba.android.ding.base.objects.ObjectDing ding = DingDataCenter.getInstance().findDing(dingId);
                    text = ding == null ? null : ding.content;
                }
                DingNotifier.getInstance().notify(DingCacheManager.CODE_TASK_REMIND, dingId, text, null, true, true);
            }
        }, dingId, SystemClock.uptimeMillis() + delay);
    }
}
