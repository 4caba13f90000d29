/*
 * Base for a transfer task that keeps an integer state code and reports changes through its own
 * EventDispatcher. The one-argument constructor registers a single TaskListener, working on the
 * dispatcher's list under its lock. It also builds the TaskEvent that later dispatches reuse.
 * start delegates to doStart and cancel calls onCancel, both empty hooks for subclasses.
 */
package unnamed;

import com.alibaba.alimei.cspace.db.datasource.IDentryDatasource;
import com.alibaba.dingtalk.fileservice.taskmgr.FileServiceException;
import com.pnf.dex2jar8;

public class TransferTask {
    protected int state;
    protected String name;
    protected IDentryDatasource datasource;
    protected final EventDispatcher<TaskEvent> listeners = new EventDispatcher<TaskEvent>();
    private TaskListener<TaskEvent> listener = null;
    protected FileServiceException exception = null;
    protected TaskEvent event;

    public TransferTask() {
        this.listener = null;
        this.exception = null;
    }

    public TransferTask(final TaskListener<TaskEvent> listener) {
        this.exception = null;
        this.listener = listener;
        if (listener != null) {
            synchronized (this.listeners.listeners) {
                if (!this.listeners.listeners.contains(listener)) {
                    this.listeners.listeners.add(listener);
                }
            }
        }
        // Only this constructor builds event; with the no-argument constructor it stays null
        // unless a subclass sets it.
        this.event = new TaskEvent(1, "", this);
    }

    public void start() {
        this.doStart();
    }

    public void doStart() {
    }

    /**
     * Removes only the listener given at construction, then clears it, so a second call does
     * nothing.
     */
    public final void removeListener() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (this.listener != null) {
            final TaskListener<TaskEvent> current = this.listener;
            synchronized (this.listeners.listeners) {
                this.listeners.listeners.remove(current);
            }
            this.listener = null;
        }
    }

    public boolean isSucceeded() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        return this.state == 2;
    }

    public final boolean isCancelled() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        return this.state == 4;
    }

    /**
     * Sets the state isCancelled checks for before onCancel runs. It then reuses event with status
     * 5 and dispatches it, so listeners hear about it later on the listener-callback executor.
     */
    public void cancel() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.state = 4;
        this.onCancel();
        this.event.status = 5;
        this.listeners.dispatch(this.event);
    }

    public void onCancel() {
    }

    public interface TaskListener<E extends TaskEvent> extends EventDispatcher.EventListener<E> {
    }

    public static final class TaskEvent implements EventDispatcher.Event {
        public int status;
        public String message;
        public FileServiceException exception;
        public int sequence;
        public Object data;
        public TransferTask task;

        public TaskEvent(final int status, final String message, final TransferTask task) {
            this.status = status;
            this.message = message;
            this.task = task;
        }
    }
}
