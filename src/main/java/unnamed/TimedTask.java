/*
 * Base for tasks that subclasses run in execute; each task carries a timeout in milliseconds, a
 * running flag and an optional listener that is told when the task finishes.
 */
package unnamed;

/**
 * 定时任务
 */
public abstract class TimedTask {

    /**
     * 等待超时时间，单位毫秒
     */
    public long timeoutMillis;

    /**
     * 是否正在运行
     */
    public boolean running;

    public TaskListener listener;

    /**
     * 子类实现
     */
    public abstract void execute();

    /**
     * Does nothing when no listener is set.
     */
    protected final void notifyListener() {
        if (listener != null)
            listener.onFinished();
    }

    public static interface TaskListener {
        public void onFinished();
    }

}
