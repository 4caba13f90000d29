/*
 * Queues PipelineEvent objects and hands them to listeners registered per event name. The
 * constructor registers the instance as a PipelineScheduler.ScheduleListener. Each onSchedule call
 * advances flushCounter; on a flushing call it walks pendingEvents in order, gives every named
 * event to that name's listeners, and empties the queue.
 */
package unnamed;

import android.text.TextUtils;

import com.pnf.dex2jar9;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 在调度回调中分发挂起的流水线事件
 */
public final class EventPipeline implements PipelineScheduler.ScheduleListener {

    CopyOnWriteArrayList<PipelineEvent> pendingEvents = new CopyOnWriteArrayList<>();

    public Map<String, List<PipelineEventListener>> listenersByName = new HashMap<>();

    int flushCounter;

    public EventPipeline() {
        PipelineScheduler scheduler = PipelineScheduler.getInstance();
        if (this != null) {
            // A WeakReference keeps the scheduler from holding this pipeline alive.
            scheduler.listeners.add(new WeakReference(this));
        }
    }


    @Override
    public final void onSchedule() {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);

        // 每三次调度才派发一次挂起的事件
        if (flushCounter == 2) {

            for (int i = 0; i < pendingEvents.size(); ++i) {
                PipelineEvent event = pendingEvents.get(i);
                if (event == null || TextUtils.isEmpty(event.eventName)) {
                    continue;
                }
                List<PipelineEventListener> listeners = listenersByName.get(event.eventName);
                if (listeners != null) {
                    for (PipelineEventListener listener : listeners) {
                        listener.onEvent(event);
                    }
                }
            }

            pendingEvents.clear();
            // Starting from 0, calls one and two raise the counter to 1 and 2, and the third call
            // flushes and resets it here.
            flushCounter = 0;
        } else {
            ++flushCounter;
        }
    }

}
