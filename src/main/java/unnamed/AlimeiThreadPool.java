/*
 * Runs Callable tasks on the Doraemon TaskRunner singleton for ThreadPoolSink callers and maps the
 * SDK's ThreadPriority onto Doraemon's Priority. execute and executeNamed both submit through
 * runTask. cancel passes the same Callable object to cancelTask, so a caller must keep the task it
 * submitted in order to cancel it. getInstance creates one shared instance lazily, and the
 * constructor is private.
 */
package unnamed;

import android.os.Handler;

import com.alibaba.alimei.sdk.threadpool.ThreadPriority;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.impl.threadpool.TaskRunner;

import java.util.concurrent.Callable;

public final class AlimeiThreadPool implements ThreadPoolSink {

    /**
     * Stays null until the first getInstance call creates the object.
     */
    private static AlimeiThreadPool instance = null;

    @Override
    public void execute(Callable<?> task, Handler.Callback callback, String userData, ThreadPriority priority) {
        // Every task is submitted under the fixed name "AlimeThread", and null is passed where
        // executeNamed forwards the caller's callback.
        TaskRunner.getInstance().runTask("AlimeThread", task, null, userData, toDoraemonPriority(priority));
    }

    @Override
    public void executeNamed(String name, Callable<?> task, Handler.Callback callback, String userData, ThreadPriority priority) {
        TaskRunner.getInstance().runTask(name, task, callback, userData, toDoraemonPriority(priority));
    }

    @Override
    public void cancel(Callable<?> task, boolean interrupt) {
        TaskRunner.getInstance().cancelTask(task, interrupt);
    }

    private AlimeiThreadPool() {
    }

    /**
     * A null priority throws NullPointerException at the enum switch. LOW, HIGH and IMMEDIATE map
     * to the constants of the same name.
     */
    private static Priority toDoraemonPriority(ThreadPriority priority) {
        Priority doraemonPriority;
        switch (priority) {
            case LOW:
                doraemonPriority = Priority.LOW;
                break;
            case HIGH:
                doraemonPriority = Priority.HIGH;
                break;
            case IMMEDIATE:
                doraemonPriority = Priority.IMMEDIATE;
                break;
            // NORMAL and any other ThreadPriority value become Priority.NORMAL.
            default:
                doraemonPriority = Priority.NORMAL;
                break;
        }
        return doraemonPriority;
    }

    public static AlimeiThreadPool getInstance() {
        if (instance == null) {
            instance = new AlimeiThreadPool();
        }
        return instance;
    }
}
