package unnamed;

import android.os.Handler;

import com.alibaba.alimei.sdk.threadpool.ThreadPriority;

import java.util.concurrent.Callable;

/** The thread pool that the mail SDK runs its tasks on, handed in by the app. */
public interface ThreadPoolSink {

    void execute(Callable<?> task, Handler.Callback callback, String userData, ThreadPriority priority);

    void executeNamed(String name, Callable<?> task, Handler.Callback callback, String userData, ThreadPriority priority);

    void cancel(Callable<?> task, boolean interrupt);
}
