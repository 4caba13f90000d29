/*
 * Keeps a conference in sync through a repeating heartbeat. setActive(true) starts a timer that
 * fires after 10 seconds. Each run reports the newest known status sequence number and asks for a
 * forced update when the recorded numbers are not consecutive. On a successful reply, code 801
 * stops the loop and posts a mode change to the session. Any other code, when the reply carries
 * conference info at least as new as the local number, resets the version list to that number and
 * hands the info to the session on the main thread. The versions list is guarded by the object's
 * monitor and shared between timer runs, service callbacks and callers of insertVersion and
 * resetVersion.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.laiwang.protocol.core.Request;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConfSyncer {

    static final String TAG = ConfSyncer.class.getSimpleName();

    /**
     * Status sequence numbers seen so far, kept ascending by insertVersion; the last entry is the
     * current version, and an empty list counts as 0.
     */
    private List<Long> versions = new LinkedList<>();
    MoziConfSession session;

    Handler handler;
    boolean active;
    private Timer timer;

    public ConfSyncer(MoziConfSession session) {
        this.session = session;
        // Main-looper handler, so session updates coming from the heartbeat callback run on the
        // main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Acts only on a real change: turning on schedules the first heartbeat 10 s out, and turning
     * off cancels the pending timer. Callbacks already in flight check active and then stop
     * rescheduling.
     */
    public final synchronized void setActive(boolean sync) {
        if (active != sync) {
            active = sync;
            if (sync) {
                scheduleHeartbeat(10000L);
            } else {
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    /**
     * Drops every recorded version and keeps only the given one, so the next gap check starts from
     * a single entry.
     */
    public final synchronized void resetVersion(long statusSeqNum) {
        versions.clear();
        versions.add(statusSeqNum);
    }

    /**
     * Each call cancels the previous Timer and creates a new one holding a single task. Repetition
     * comes from the callbacks calling this again, not from a periodic schedule.
     */
    final synchronized void scheduleHeartbeat(long delay) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Computed before the request, so a recorded list such as [3, 5] makes the server
                // send a full update.
                final boolean force = hasVersionGap();
                MoziConfAppService confAppService = BeanRegistry.get(MoziConfAppService.class);
                MoziHeartbeatModel heartbeatModel = new MoziHeartbeatModel();
                heartbeatModel.conferenceId = session.getConfId();
                heartbeatModel.participantId = session.getConfCode();
                heartbeatModel.forceUpdate = force;
                heartbeatModel.statusSeqNum = getStatusSeqNum();
                DDLog.d(TAG, "start heartbeat, force = " + force);
                confAppService.heartbeat(heartbeatModel, new PostLogCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        final MoziHeartbeatResultModel result = (MoziHeartbeatResultModel) o;
                        DDLog.d(TAG, "heartbeat success");
                        if (active) {
                            // Code 801 posts a mode change and returns without rescheduling, so
                            // the heartbeat loop ends here.
                            if (SafeParser.unboxInt(result.code) == 801) {
                                DDLog.d(TAG, "sync conf terminated");
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        session.setMode(65200);
                                    }
                                });
                            } else {
                                long statusSeqNum = getStatusSeqNum();
                                // Stale replies are ignored. With a local version of 7, a reply of
                                // 6 is skipped, while 7 or 8 carrying conference info resets the
                                // list and updates the session.
                                if (result.statusSeqNum != null && result.statusSeqNum >= statusSeqNum
                                        && result.confInfo != null) {
                                    long version = SafeParser.unboxLong(result.statusSeqNum);
                                    DDLog.d(TAG, "sync conf info version " + version);
                                    resetVersion(version);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            session.updateConfInfo(result.confInfo);
                                        }
                                    });
                                }
                                // Rescheduled whether or not the reply carried newer info.
                                scheduleHeartbeat(10000L);
                            }
                        }
                    }

                    @Override
                    public void onException(String errorCode, String reason, Throwable e) {
                        DDLog.d(TAG, "heartbeat failed " + errorCode);
                        if (active) {
                            // Failures retry on the same 10 s cadence while the syncer is active.
                            scheduleHeartbeat(10000L);
                        }
                    }

                    @Override
                    public Request.Builder getRequestBuilder() {
                        Request.Builder builder = super.getRequestBuilder();
                        // Each heartbeat request gives up after 5 seconds.
                        builder.timeout(5000L);
                        return builder;
                    }

                });
            }
        }, delay);
    }

    /**
     * Keeps ascending order by walking back from the end past entries greater than or equal to the
     * new number. Equal numbers go in before existing ones, so duplicates are kept. Example: [2,
     * 5] with 4 walks past 5 and gives [2, 4, 5].
     */
    public final synchronized void insertVersion(long statusSeqNum) {
        int size = versions.size();
        int index = size;
        while (index > 0 && versions.get(index - 1) >= statusSeqNum) {
            index--;
        }
        versions.add(index, statusSeqNum);
    }

    final long getStatusSeqNum() {
        synchronized (this) {
            // The newest version is the last element; the result is 0 when nothing has been
            // recorded.
            return versions.isEmpty() ? 0L : SafeParser.unboxLong(versions.get(versions.size() - 1));
        }
    }

    /**
     * Returns true at the first pair of neighbours that differ by anything other than 1. For
     * example, [4, 5, 6] gives false and [4, 6] gives true; empty and single-entry lists give
     * false.
     */
    private boolean hasVersionGap() {
        synchronized (this) {
            long preVersion = -1L;
            for (Long version : versions) {
                if (preVersion < 0L || version == preVersion + 1) {
                    preVersion = version;
                } else {
                    return true;
                }
            }
            return false;
        }
    }

}
